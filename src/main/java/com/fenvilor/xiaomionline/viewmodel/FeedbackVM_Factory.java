/*
 * Builds a new FeedbackVM on each get call from a Context and a feedback repository. Each is
 * fetched from its own stored provider and passed, in that order, to newInstance. The constructor
 * and create only keep the two providers, so resolution waits until get.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackVM_Factory implements Factory<FeedbackVM> {
  private final Provider<Context> contextProvider;

  private final Provider<FeedbackRepoImpl> feedbackRepoProvider;

  public FeedbackVM_Factory(Provider<Context> contextProvider,
      Provider<FeedbackRepoImpl> feedbackRepoProvider) {
    this.contextProvider = contextProvider;
    this.feedbackRepoProvider = feedbackRepoProvider;
  }

  @Override
  public FeedbackVM get() {
    return newInstance(contextProvider.get(), feedbackRepoProvider.get());
  }

  public static FeedbackVM_Factory create(Provider<Context> contextProvider,
      Provider<FeedbackRepoImpl> feedbackRepoProvider) {
    return new FeedbackVM_Factory(contextProvider, feedbackRepoProvider);
  }

  public static FeedbackVM newInstance(Context context, FeedbackRepoImpl feedbackRepo) {
    return new FeedbackVM(context, feedbackRepo);
  }
}
