/*
 * Wires the app's object graph for hilt-android's runtime: SingletonC lives in the application and
 * owns the shared state, each activity lazily builds an ActivityC from it, and a ViewModelC is
 * built for each view model Hilt creates. When a screen asks for a view model, the factory reached
 * through ActivityC checks the class against viewModelKeys, fills a ViewModelCBuilder with that
 * creation's SavedStateHandle and lifecycle, and looks the class up in the map ViewModelC returns,
 * running only the matching lambda. The two maps must list the same class-key names: one decides
 * whether Hilt handles a class, the other says how to build it. Only sharedDeviceVMProvider is
 * memoized; every other dependency is made again each time its lambda runs.
 */
package com.fenvilor.xiaomionline;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.SavedStateHandle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.fenvilor.xiaomionline.common.di.SharedModule_ProvideSharedDeviceVMFactory;
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.CarTrackRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.StatisticalReportRepoImpl_Factory;
import com.fenvilor.xiaomionline.data.repository.UploadRepoImpl_Factory;
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel_Factory;
import com.fenvilor.xiaomionline.ui.widget.scanner.QrCodeScannerActivity;
import com.fenvilor.xiaomionline.ui.widget.scanner.QrCodeScannerActivity_GeneratedInjector;
import com.fenvilor.xiaomionline.viewmodel.AboutVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.AboutVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.AboutVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.AccountDeleteVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.AccountDeleteVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.AccountDeleteVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.ActionLogVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.ActionLogVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.ActionLogVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.AlarmDetailVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.AlarmDetailVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.AlarmDetailVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.AlarmVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.AlarmVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.AlarmVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarAddVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarAddVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarAddVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarDetailVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarDetailVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarDetailVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarFocusVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarFocusVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarFocusVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarListVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarListVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarListVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarMapVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarMapVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarMapVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarSearchVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarSearchVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarSearchVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CarTrackVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CarTrackVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CarTrackVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.CashDeskVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.CashDeskVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.CashDeskVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.ContactUsVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.ContactUsVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.ContactUsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.ExtraServiceVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.ExtraServiceVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.ExtraServiceVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FeedbackHistoryVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FeedbackHistoryVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FeedbackHistoryVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FeedbackVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FeedbackVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FeedbackVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FenceAddVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FenceAddVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FenceAddVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FenceSearchVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FenceSearchVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FenceSearchVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FenceVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FenceVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FenceVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FlowCardVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FlowCardVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FlowCardVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.FlowRecordVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.FlowRecordVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.FlowRecordVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.LocModelSettingVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.LocModelSettingVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.LocModelSettingVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.LoginVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.LoginVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.LoginVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MeAccountVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MeAccountVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MeAccountVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MeEditProfileVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MeEditProfileVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MeEditProfileVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MeOrderDetailVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MeOrderDetailVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MeOrderDetailVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MeVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MeVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MeVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.MessageSettingVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.MessageSettingVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.MessageSettingVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.RegisterVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.RegisterVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.RegisterVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.SelfCheckVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.SelfCheckVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.SelfCheckVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.SetMealVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.SetMealVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.SetMealVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.StatisticalReportVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.StatisticalReportVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.StatisticalReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.StayDetailVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.StayDetailVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.StayDetailVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.TravelDetailVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.TravelDetailVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.TravelDetailVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.VipVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.VipVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.VipVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.WebVM_Factory;
import com.fenvilor.xiaomionline.viewmodel.WebVM_HiltModules;
import com.fenvilor.xiaomionline.viewmodel.WebVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * The Hilt components of the app, written out by hand: no annotation processor runs in this build.
 * The singleton, activity and view-model components implement the entry points that hilt-android's
 * runtime looks up, and build every repository and view model through the
 * *_Factory, *_HiltModules and *_LazyMapKey classes.
 */
public final class MyApplication_HiltComponents {
  /**
   * The private constructor keeps this class a namespace for the nested component classes; nothing
   * creates an instance of it.
   */
  private MyApplication_HiltComponents() {}

  /** @Singleton scope: the one SharedDeviceVM of SharedModule. */
  public static final class SingletonC implements SingletonComponent, GeneratedComponent {
    /**
     * The application handed in by Hilt_MyApplication; the view-model lambdas pass this same
     * object to every factory that takes an Application, so those view models hold the
     * process-wide application and never an activity.
     */
    final Application application;

    /**
     * DoubleCheck.provider runs the module's method at most once per SingletonC, under a lock on
     * first use, and every later get() returns that same object. Since SingletonC lives as long as
     * the application, every view model built with sharedDeviceVMProvider.get(), such as
     * ActionLogVM, AlarmVM or CarListVM, receives one SharedDeviceVM across screens and
     * activities, so state one screen writes into it is seen by the others. The cast tells Java
     * which functional interface the no-argument method reference implements.
     */
    final Provider<SharedDeviceVM> sharedDeviceVMProvider =
        DoubleCheck.provider((Provider<SharedDeviceVM>) SharedModule_ProvideSharedDeviceVMFactory::provideSharedDeviceVM);

    /** The view-model key set that each KeyModule contributes. */
    final Map<Class<?>, Boolean> viewModelKeys = LazyClassKeyMap.of(
        MapBuilder.<String, Boolean>newMapBuilder(43)
            .put(AboutVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AboutVM_HiltModules.KeyModule.provide())
            .put(AccountDeleteVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountDeleteVM_HiltModules.KeyModule.provide())
            .put(ActionLogVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActionLogVM_HiltModules.KeyModule.provide())
            .put(AlarmDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlarmDetailVM_HiltModules.KeyModule.provide())
            .put(AlarmVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlarmVM_HiltModules.KeyModule.provide())
            .put(CarAddVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarAddVM_HiltModules.KeyModule.provide())
            .put(CarDetailLocVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarDetailLocVM_HiltModules.KeyModule.provide())
            .put(CarDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarDetailVM_HiltModules.KeyModule.provide())
            .put(CarFocusVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarFocusVM_HiltModules.KeyModule.provide())
            .put(CarListVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarListVM_HiltModules.KeyModule.provide())
            .put(CarMapVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarMapVM_HiltModules.KeyModule.provide())
            .put(CarSearchVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarSearchVM_HiltModules.KeyModule.provide())
            .put(CarTrackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarTrackVM_HiltModules.KeyModule.provide())
            .put(CashDeskVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CashDeskVM_HiltModules.KeyModule.provide())
            .put(ContactUsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContactUsVM_HiltModules.KeyModule.provide())
            .put(DeviceInfoVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeviceInfoVM_HiltModules.KeyModule.provide())
            .put(DeviceUnbindVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeviceUnbindVM_HiltModules.KeyModule.provide())
            .put(ExtraServiceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExtraServiceVM_HiltModules.KeyModule.provide())
            .put(FeedbackHistoryVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackHistoryVM_HiltModules.KeyModule.provide())
            .put(FeedbackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedbackVM_HiltModules.KeyModule.provide())
            .put(FenceAddVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FenceAddVM_HiltModules.KeyModule.provide())
            .put(FenceSearchVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FenceSearchVM_HiltModules.KeyModule.provide())
            .put(FenceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FenceVM_HiltModules.KeyModule.provide())
            .put(FlowCardVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlowCardVM_HiltModules.KeyModule.provide())
            .put(FlowRecordVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlowRecordVM_HiltModules.KeyModule.provide())
            .put(LocModelSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocModelSettingVM_HiltModules.KeyModule.provide())
            .put(LoginVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginVM_HiltModules.KeyModule.provide())
            .put(MeAccountVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeAccountVM_HiltModules.KeyModule.provide())
            .put(MeEditProfileVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeEditProfileVM_HiltModules.KeyModule.provide())
            .put(MeOrderDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeOrderDetailVM_HiltModules.KeyModule.provide())
            .put(MeOrderVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeOrderVM_HiltModules.KeyModule.provide())
            .put(MeVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeVM_HiltModules.KeyModule.provide())
            .put(MessageSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MessageSettingVM_HiltModules.KeyModule.provide())
            .put(RegisterVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegisterVM_HiltModules.KeyModule.provide())
            .put(RemoteSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemoteSettingVM_HiltModules.KeyModule.provide())
            .put(SelfCheckVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelfCheckVM_HiltModules.KeyModule.provide())
            .put(SetMealVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SetMealVM_HiltModules.KeyModule.provide())
            .put(SharedDeviceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SharedDeviceVM_HiltModules.KeyModule.provide())
            .put(StatisticalReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StatisticalReportVM_HiltModules.KeyModule.provide())
            .put(StayDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StayDetailVM_HiltModules.KeyModule.provide())
            .put(TravelDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TravelDetailVM_HiltModules.KeyModule.provide())
            .put(VipVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VipVM_HiltModules.KeyModule.provide())
            .put(WebVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WebVM_HiltModules.KeyModule.provide())
            .build());

    /**
     * The constructor only stores the application; the field initializers for
     * sharedDeviceVMProvider and viewModelKeys run before this.application is assigned, so neither
     * may read application. viewModelKeys maps each class-key name to the value its KeyModule
     * provides, with 43 as the expected size, equal to the number of puts; LazyClassKeyMap matches
     * a requested class by its name, so a request for LoginVM finds the entry stored under
     * LoginVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName.
     */
    SingletonC(Application application) {
      this.application = application;
    }

    /** The view-model providers that each BindsModule contributes, for one view-model component. */
    Map<Class<?>, Provider<ViewModel>> viewModelProviders(ViewModelC vmc) {
      // Builds a new 43-entry map on every call, keyed by the same class-key names as
      // viewModelKeys, whose values are lambdas that run only when that class is requested. A new
      // view model needs a put here and one in viewModelKeys under the same name. The lambdas
      // capture vmc, so a view model taking a SavedStateHandle gets the handle of the creation vmc
      // was built for, and capture this SingletonC for application and sharedDeviceVMProvider. The
      // SharedDeviceVM entry calls SharedDeviceVM_Factory with its own DeviceRepoImpl and does not
      // go through sharedDeviceVMProvider.
      return LazyClassKeyMap.of(
          MapBuilder.<String, Provider<ViewModel>>newMapBuilder(43)
            .put(AboutVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> AboutVM_Factory.newInstance(MeRepoImpl_Factory.newInstance()))
            .put(AccountDeleteVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> AccountDeleteVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(ActionLogVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> ActionLogVM_Factory.newInstance(sharedDeviceVMProvider.get(), RemoteSetRepoImpl_Factory.newInstance()))
            .put(AlarmDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> AlarmDetailVM_Factory.newInstance(application, vmc.savedStateHandle, LocationTrackingViewModel_Factory.newInstance(), DeviceRepoImpl_Factory.newInstance()))
            .put(AlarmVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> AlarmVM_Factory.newInstance(sharedDeviceVMProvider.get(), AlarmRepoImpl_Factory.newInstance()))
            .put(CarAddVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarAddVM_Factory.newInstance(application, DeviceRepoImpl_Factory.newInstance()))
            .put(CarDetailLocVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarDetailLocVM_Factory.newInstance(sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance()))
            .put(CarDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarDetailVM_Factory.newInstance(sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance(), RemoteSetRepoImpl_Factory.newInstance()))
            .put(CarFocusVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarFocusVM_Factory.newInstance(sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance()))
            .put(CarListVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarListVM_Factory.newInstance(sharedDeviceVMProvider.get(), DeviceRepoImpl_Factory.newInstance(), MeRepoImpl_Factory.newInstance()))
            .put(CarMapVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarMapVM_Factory.newInstance(sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance()))
            .put(CarSearchVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarSearchVM_Factory.newInstance(application, sharedDeviceVMProvider.get(), vmc.savedStateHandle, DeviceRepoImpl_Factory.newInstance()))
            .put(CarTrackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CarTrackVM_Factory.newInstance(sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance(), CarTrackRepoImpl_Factory.newInstance()))
            .put(CashDeskVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> CashDeskVM_Factory.newInstance(vmc.savedStateHandle))
            .put(ContactUsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> ContactUsVM_Factory.newInstance())
            .put(DeviceInfoVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> DeviceInfoVM_Factory.newInstance(sharedDeviceVMProvider.get(), UploadRepoImpl_Factory.newInstance(), DeviceRepoImpl_Factory.newInstance()))
            .put(DeviceUnbindVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> DeviceUnbindVM_Factory.newInstance(sharedDeviceVMProvider.get(), vmc.savedStateHandle, DeviceRepoImpl_Factory.newInstance(), AccountRepoImpl_Factory.newInstance()))
            .put(ExtraServiceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> ExtraServiceVM_Factory.newInstance(MeRepoImpl_Factory.newInstance()))
            .put(FeedbackHistoryVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FeedbackHistoryVM_Factory.newInstance(FeedbackRepoImpl_Factory.newInstance()))
            .put(FeedbackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FeedbackVM_Factory.newInstance(application, FeedbackRepoImpl_Factory.newInstance()))
            .put(FenceAddVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FenceAddVM_Factory.newInstance(vmc.savedStateHandle, sharedDeviceVMProvider.get(), LocationTrackingViewModel_Factory.newInstance(), FenceRepoImpl_Factory.newInstance()))
            .put(FenceSearchVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FenceSearchVM_Factory.newInstance(vmc.savedStateHandle, LocationTrackingViewModel_Factory.newInstance()))
            .put(FenceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FenceVM_Factory.newInstance(sharedDeviceVMProvider.get(), FenceRepoImpl_Factory.newInstance()))
            .put(FlowCardVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FlowCardVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(FlowRecordVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> FlowRecordVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(LocModelSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> LocModelSettingVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(LoginVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> LoginVM_Factory.newInstance(vmc.savedStateHandle, AccountRepoImpl_Factory.newInstance(), MeRepoImpl_Factory.newInstance()))
            .put(MeAccountVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MeAccountVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(MeEditProfileVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MeEditProfileVM_Factory.newInstance(UploadRepoImpl_Factory.newInstance(), AccountRepoImpl_Factory.newInstance(), MeRepoImpl_Factory.newInstance()))
            .put(MeOrderDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MeOrderDetailVM_Factory.newInstance(application, vmc.savedStateHandle, AccountRepoImpl_Factory.newInstance()))
            .put(MeOrderVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MeOrderVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(MeVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MeVM_Factory.newInstance(sharedDeviceVMProvider.get(), MeRepoImpl_Factory.newInstance()))
            .put(MessageSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> MessageSettingVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(RegisterVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> RegisterVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(RemoteSettingVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> RemoteSettingVM_Factory.newInstance(vmc.savedStateHandle, sharedDeviceVMProvider.get(), RemoteSetRepoImpl_Factory.newInstance()))
            .put(SelfCheckVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> SelfCheckVM_Factory.newInstance(application, AccountRepoImpl_Factory.newInstance()))
            .put(SetMealVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> SetMealVM_Factory.newInstance(sharedDeviceVMProvider.get(), DeviceRepoImpl_Factory.newInstance()))
            .put(SharedDeviceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> SharedDeviceVM_Factory.newInstance(DeviceRepoImpl_Factory.newInstance()))
            .put(StatisticalReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> StatisticalReportVM_Factory.newInstance(application, sharedDeviceVMProvider.get(), StatisticalReportRepoImpl_Factory.newInstance(), AlarmRepoImpl_Factory.newInstance()))
            .put(StayDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> StayDetailVM_Factory.newInstance(application, vmc.savedStateHandle, LocationTrackingViewModel_Factory.newInstance()))
            .put(TravelDetailVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> TravelDetailVM_Factory.newInstance(application, vmc.savedStateHandle, LocationTrackingViewModel_Factory.newInstance()))
            .put(VipVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> VipVM_Factory.newInstance(AccountRepoImpl_Factory.newInstance()))
            .put(WebVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                () -> WebVM_Factory.newInstance(application))
              .build());
    }

    /**
     * Returns a new ActivityC on every call; EntryPointActivity calls it once per activity
     * instance and keeps the result, so a recreated activity, for example after rotation, gets its
     * own ActivityC while still sharing this SingletonC, its key set and its SharedDeviceVM.
     */
    ActivityC activityComponent(Activity activity) {
      return new ActivityC(this, activity);
    }
  }

  /**
   * What every Hilt_ activity holds: its activity component, built from the application's singleton
   * component, and the view-model factory that reads it.
   */
  public abstract static class EntryPointActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * The lock that makes two threads calling generatedComponent() at the same moment build only
     * one ActivityC between them.
     */
    private final Object componentLock = new Object();
    /**
     * volatile makes a component written under the lock visible to threads that read it in the
     * unlocked first check; null means the component has not been built yet.
     */
    private volatile Object component;
    /**
     * The manager just calls generatedComponent(), so going through componentManager() or calling
     * generatedComponent() directly yields the same cached ActivityC.
     */
    private final GeneratedComponentManager<Object> componentManager = this::generatedComponent;

    @Override
    public final GeneratedComponentManager<?> componentManager() {
      return componentManager;
    }

    @Override
    public final Object generatedComponent() {
      // Double-checked locking: the outer null test skips the lock once the component exists, and
      // the inner test stops a thread that waited on the lock from building a second ActivityC.
      if (component == null) {
        synchronized (componentLock) {
          if (component == null) {
            // getApplication() is still null before the activity is attached, so this must not run
            // from the activity's constructor or field initializers; the casts need an application
            // extending Hilt_MyApplication, whose component is a SingletonC, and any other
            // application class fails here with a ClassCastException.
            SingletonC app = (SingletonC) ((GeneratedComponentManagerHolder) getApplication()).generatedComponent();
            component = app.activityComponent(this);
          }
        }
      }
      // The result is typed Object; Hilt's EntryPoints casts it to the entry-point interface it
      // needs, which ActivityC implements.
      return component;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // DefaultViewModelFactories reads this activity's ActivityEntryPoint through
      // generatedComponent() and wraps ComponentActivity's own factory: classes found in
      // viewModelKeys are built from the Hilt maps, and any other class goes to the wrapped
      // default factory. Because it calls generatedComponent(), the first view-model request also
      // builds the activity component if nothing has yet.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
  }

  /** Activity component: the entry points of hilt-android's view-model factories, and the scanner's injector. */
  public static final class ActivityC implements ActivityComponent, GeneratedComponent,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      QrCodeScannerActivity_GeneratedInjector {
    /**
     * Every view-model component this activity builds shares this one SingletonC, and with it the
     * key set, the application and the SharedDeviceVM.
     */
    final SingletonC singletonC;
    final Activity activity;

    /**
     * SingletonC.activityComponent passes itself here, so an ActivityC made that way always points
     * at the application's own component.
     */
    ActivityC(SingletonC singletonC, Activity activity) {
      this.singletonC = singletonC;
      this.activity = activity;
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Returns the map held by SingletonC itself, so every activity checks requested classes
      // against the same 43 keys.
      return singletonC.viewModelKeys;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call makes a new builder bound to the singleton component; a builder's handle and
      // lifecycle fields belong to whichever creation set them last.
      return new ViewModelCBuilder(singletonC);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Packs the key set and a builder into the InternalFactoryFactory that
      // DefaultViewModelFactories uses to make the activity's factory; because it calls
      // getViewModelComponentBuilder(), each call gets a builder of its own.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), getViewModelComponentBuilder());
    }

    /**
     * ActivityC implements the scanner's injector interface so it can stand in where
     * QrCodeScannerActivity_GeneratedInjector is expected; this call leaves the activity
     * unchanged.
     */
    @Override
    public void injectQrCodeScannerActivity(QrCodeScannerActivity qrCodeScannerActivity) {
      // QrCodeScannerActivity has no injected fields.
    }
  }

  /** Built by HiltViewModelFactory once for each view model it creates. */
  static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * The singleton component every ViewModelC built here points back to.
     */
    private final SingletonC singletonC;
    /**
     * Null until savedStateHandle() is called; Hilt sets it to the handle of the owner the view
     * model is being created for, such as a navigation back-stack entry.
     */
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      // Returning this lets calls chain as savedStateHandle(h).viewModelLifecycle(l).build(); a
      // second call replaces the stored handle.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Receives the lifecycle object Hilt ties to the view model being created; it only reaches
      // ViewModelC through build().
      this.viewModelLifecycle = lifecycle;
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Copies the current handle and lifecycle into a new ViewModelC, so later setter calls on a
      // reused builder leave components already built unchanged. Nothing checks that both setters
      // ran; a field never set reaches ViewModelC as null, and a view model taking a
      // SavedStateHandle would then receive null.
      return new ViewModelC(singletonC, savedStateHandle, viewModelLifecycle);
    }
  }

  /** View-model component: HiltViewModelFactory asks it for the class-to-provider map. */
  static final class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Lets the lambdas in viewModelProviders reach application and sharedDeviceVMProvider through
     * SingletonC.
     */
    final SingletonC singletonC;
    /**
     * Read by the lambdas of view models that take a SavedStateHandle, such as LoginVM or
     * CarSearchVM; a ViewModelC is built per creation, so each of those view models gets the
     * handle of its own owner.
     */
    final SavedStateHandle savedStateHandle;
    final ViewModelLifecycle viewModelLifecycle;

    ViewModelC(SingletonC singletonC, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      // Each build() makes a new ViewModelC, so two view models share nothing through it beyond
      // what SingletonC holds.
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Hands this component to SingletonC, which builds the class-to-provider map afresh on each
      // call; the requested class is looked up and only its lambda runs. For a requested
      // CarSearchVM, the lambda calls CarSearchVM_Factory.newInstance with the application, the
      // shared SharedDeviceVM, this component's savedStateHandle and a DeviceRepoImpl from its own
      // newInstance call. A class present in viewModelKeys but with no entry here has no provider
      // in this map, so its creation fails inside Hilt's factory.
      return singletonC.viewModelProviders(this);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model in these maps uses assisted injection, so this map is empty and every lookup
      // in it finds nothing.
      return Collections.emptyMap();
    }
  }
}
