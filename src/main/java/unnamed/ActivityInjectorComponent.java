/*
 * Wires dependencies into six activity types. Each public inject method hands the activity to a
 * private helper, which builds adapters and presenters and passes them to the matching static
 * binder or injector. A Builder must receive both an AppDependencies and an AppModule before
 * build. The constructor then runs initialize, which wraps the context and activity factories in
 * DoubleCheck, so one component hands out a single memoized Context and a single Activity.
 * Adapters and presenters get that shared context or activity, but each one is a new object on
 * every injection call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.zalvatra.screenmonitor.mvp.ui.activity.AboutActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.AboutActivityInjector;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootActivityInjector;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootDetailActivityInjector;
import com.zalvatra.screenmonitor.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.LocalAlbumBinder;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxBinder;
import com.zalvatra.screenmonitor.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SelectEncryptFileBinder;
import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapterActivityInjector;
import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapterFactory;
import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapter;
import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapterContextInjector;
import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapterFactory;
import com.zalvatra.screenmonitor.mvp.ui.adapter.LocalAlbumAdapter;

public final class ActivityInjectorComponent implements ActivityInjector {
  /**
   * Memoized Context for IntruderShootAdapter and RecommendPresenter; it is set only in
   * initialize, so it is null until the constructor has run.
   */
  private Provider<Context> contextProvider;

  /**
   * Memoized Activity taken from the AppModule, used only when wiring AppRecommendAdapter.
   */
  private Provider<Activity> activityProvider;

  private SelectEncryptFileActivity injectSelectEncryptFileMembers(
      SelectEncryptFileActivity instance) {
    // The file presenter is created fresh on each call and is the only thing injected into this
    // activity.
    SelectEncryptFileBinder
        .injectFileSource(
            instance,
            new FileListPresenter());
    return instance;
  }

  private SafeBoxActivity injectSafeBoxMembers(final SafeBoxActivity instance) {
    // The adapter gets its context before it is handed to the activity, so the activity never
    // holds an adapter without one.
    final IntruderShootAdapter adapter = IntruderShootAdapterFactory
        .newInstance();
    injectIntruderShootAdapter(adapter);
    SafeBoxBinder
        .injectIntruderShootAdapter(
            instance,
            adapter);
    // This IntruderShootPresenter is a separate new instance and is not shared with the adapter
    // above.
    SafeBoxBinder
        .injectSafeBoxSource(
            instance,
            new IntruderShootPresenter());
    return instance;
  }

  private LocalAlbumActivity injectLocalAlbumMembers(LocalAlbumActivity instance) {
    // Both the adapter and the presenter are built directly, with no further injection.
    LocalAlbumBinder
        .injectAlbumAdapter(
            instance,
            new LocalAlbumAdapter());
    LocalAlbumBinder
        .injectAlbumSource(
            instance,
            new LocalAlbumPresenter());
    return instance;
  }

  private IntruderShootDetailActivity injectIntruderShootDetailMembers(
      IntruderShootDetailActivity instance) {
    IntruderShootDetailActivityInjector
        .injectIntruderShootDetailDependency(
            instance, new IntruderShootPresenter());
    return instance;
  }

  /**
   * Shared by both intruder-shoot paths; the context comes from the memoized provider, so every
   * adapter built by one component gets the same Context.
   */
  private IntruderShootAdapter injectIntruderShootAdapter(IntruderShootAdapter instance) {
    IntruderShootAdapterContextInjector.injectContext(
        instance, contextProvider.get());
    return instance;
  }

  /**
   * Same adapter wiring as the safe box path; the adapter and the presenter are new objects on
   * every call.
   */
  private IntruderShootActivity injectIntruderShootMembers(IntruderShootActivity instance) {
    IntruderShootAdapter adapter = IntruderShootAdapterFactory
        .newInstance();
    injectIntruderShootAdapter(adapter);
    IntruderShootActivityInjector
        .injectIntruderShootDependency(
            instance,
            adapter);
    IntruderShootActivityInjector
        .injectIntruderShootPresenter(
            instance,
            new IntruderShootPresenter());
    return instance;
  }

  /**
   * Gives the presenter the component's single memoized Context.
   */
  private RecommendPresenter injectRecommendPresenter(RecommendPresenter instance) {
    RecommendPresenterInjector.injectContext(
            instance,
            contextProvider.get());
    return instance;
  }

  /**
   * Binds the adapter to the module's activity, which is resolved once per component and then
   * reused.
   */
  private AppRecommendAdapter injectAppRecommendAdapter(AppRecommendAdapter instance) {
    AppRecommendAdapterActivityInjector.injectActivity(
        instance, activityProvider.get());
    return instance;
  }

  /**
   * The adapter is tied to the activity provider and the presenter to the context provider; each
   * is made by its factory and injected before it is bound to the activity.
   */
  private AboutActivity injectAboutMembers(AboutActivity instance) {
    AppRecommendAdapter adapter = AppRecommendAdapterFactory
        .newInstance();
    injectAppRecommendAdapter(adapter);
    AboutActivityInjector
        .injectAboutAdapter(
            instance,
            adapter);
    RecommendPresenter presenter = RecommendPresenterFactory.newInstance();
    injectRecommendPresenter(presenter);
    AboutActivityInjector
        .injectAboutPresenter(
            instance,
            presenter);
    return instance;
  }

  /**
   * After DoubleCheck wrapping, each underlying factory's get runs at most once per component,
   * however many activities are injected.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(ContextProviderFactory.create(builder.appDependencies));
    AppModule module = builder.module;
    this.activityProvider =
        DoubleCheck.provider(
            ActivityProviderFactory.create(module));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectIntruderShootActivity(IntruderShootActivity activity) {
    // Each override only delegates; fields are set on the passed activity in place, and the
    // returned instance is ignored.
    injectIntruderShootMembers(activity);
  }

  @Override
  public void injectLocalAlbumActivity(LocalAlbumActivity activity) {
    injectLocalAlbumMembers(activity);
  }

  @Override
  public void injectSafeBoxActivity(SafeBoxActivity activity) {
    injectSafeBoxMembers(activity);
  }

  @Override
  public void injectSelectEncryptFileActivity(SelectEncryptFileActivity activity) {
    injectSelectEncryptFileMembers(activity);
  }

  @Override
  public void injectIntruderShootDetailActivity(IntruderShootDetailActivity activity) {
    injectIntruderShootDetailMembers(activity);
  }

  @Override
  public void injectAboutActivity(AboutActivity activity) {
    injectAboutMembers(activity);
  }

  /**
   * Reachable only through Builder.build, after both of its null checks have passed.
   */
  private ActivityInjectorComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Setters reject null at once through checkNotNull; build throws IllegalStateException naming
   * the missing type when a setter was never called.
   */
  public static final class Builder {
    private AppDependencies appDependencies;

    private AppModule module;

    private Builder() {
    }

    /**
     * Example: calling module(m) but never dependencies(d) makes build fail on the AppDependencies
     * check before the AppModule check is reached.
     */
    public ActivityInjector build() {
      if (appDependencies == null) {
        throw new IllegalStateException(AppDependencies.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new ActivityInjectorComponent(this);
    }

    public Builder module(AppModule module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public Builder dependencies(AppDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      this.appDependencies = dependencies;
      return this;
    }
  }
}
