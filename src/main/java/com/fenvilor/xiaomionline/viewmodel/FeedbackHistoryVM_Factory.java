/*
 * Produces a fresh FeedbackHistoryVM on each get by asking the stored provider for a feedback
 * repository and handing it to newInstance. The factory holds no other state, so create is only a
 * wrapper around the constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackHistoryVM_Factory implements Factory<FeedbackHistoryVM> {
  private final Provider<FeedbackRepoImpl> feedbackRepoProvider;

  public FeedbackHistoryVM_Factory(Provider<FeedbackRepoImpl> feedbackRepoProvider) {
    this.feedbackRepoProvider = feedbackRepoProvider;
  }

  @Override
  public FeedbackHistoryVM get() {
    return newInstance(feedbackRepoProvider.get());
  }

  public static FeedbackHistoryVM_Factory create(Provider<FeedbackRepoImpl> feedbackRepoProvider) {
    return new FeedbackHistoryVM_Factory(feedbackRepoProvider);
  }

  public static FeedbackHistoryVM newInstance(FeedbackRepoImpl feedbackRepo) {
    return new FeedbackHistoryVM(feedbackRepo);
  }
}
