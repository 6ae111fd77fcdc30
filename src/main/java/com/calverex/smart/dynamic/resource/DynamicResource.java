/*
 * Holds the shared pieces for dynamic strings in static fields: the config objects, the string
 * repository, the view transformers and the base context. init applies a config, adjusts the app
 * locale, creates the components and starts loading cached strings. wrapContext and wrapper apply
 * the locale and wrap a context with ThingResources over the same repository. initComponents
 * creates its parts only on the first call, so a later init replaces the config objects but keeps
 * the first repository, transformers and base context.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.api.IThingResource;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class DynamicResource {

    /**
     * Guards initComponents so the repository, transformers and base context are created once.
     */
    private static boolean isInitialized;
    private static boolean isLifecycleRegistered;
    private static Context appContext;
    private static ViewTransformerManager viewTransformerManager;
    private static IThingResource resourceExtend;
    private static StringRepository stringRepository;
    private static ResourceLoader resourceLoader;
    private static IDynamicInterceptor mInterceptor;
    /**
     * Read directly by AppConfigurationSwitchUtil, which treats null as having no debug manager.
     */
    static DebugModeManager mDebugModeManager;
    /**
     * First context seen by initComponents; updateAppResources asks the debug manager for this
     * context's locale.
     */
    private static Context mOriginAppContext;
    private static int needResetLang;

    public static Context getBaseOriginContext() {
        return mOriginAppContext;
    }

    public static void init(Context context) {
        init(context, DynamicResourceConfig.getDefault());
    }

    public static Context getAppCtx() {
        return appContext;
    }

    public static void init(Context context, DynamicResourceConfig config) {
        appContext = context;
        // initConfig must run before changeAppLocale, which reads mDebugModeManager to choose the
        // locale.
        initConfig(config);
        AppConfigurationSwitchUtil.changeAppLocale(context);
        initComponents(context);
        //load original strings here.
        stringRepository.loadString();
        // Lifecycle callbacks are registered once even if init is called again.
        if (!isLifecycleRegistered) {
            isLifecycleRegistered = true;
            MicroContext.getApplication().registerActivityLifecycleCallbacks(new WebviewActivityLifecycleCallback());
        }
    }

    private static void initComponents(Context context) {
        if (!isInitialized) {
            isInitialized = true;
            // Later calls never replace this context.
            if (mOriginAppContext == null)
                mOriginAppContext = context;
            initViewTransformer();
            initStringRepository(context);
        }
    }

    private static void initConfig(DynamicResourceConfig config) {
        resourceExtend = config.getCustomResource();
        resourceLoader = config.getStringsLoader();
        mInterceptor = config.getInterceptor();
        mDebugModeManager = config.getDebugModeManager();
    }

    private static void initStringRepository(Context context){
        stringRepository = new DiskRepository(context);
    }

    private static void initViewTransformer() {
        // Shared by initComponents and getViewTransformerManager, so the transformers are
        // registered only once.
        if (viewTransformerManager != null) {
            return;
        }
        viewTransformerManager = new ViewTransformerManager();

        //configure view's transformer:
        viewTransformerManager.registerTransformer(new TextViewHandler());
        viewTransformerManager.registerTransformer(new ToolbarHandler());
        viewTransformerManager.registerTransformer(new BottomNavigationViewHandler());
        viewTransformerManager.registerTransformer(new ImageViewHandler());
    }

    public static StringRepository getStringRepository() {
        return stringRepository;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection with an empty default;
     * any failure is printed and an empty string is returned.
     */
    private static String getSystemProperty(String key) {
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(systemPropertiesClass, key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ViewTransformerManager getViewTransformerManager() {
        // Creates the manager lazily when it is requested before initialization.
        if (viewTransformerManager == null) {
            initViewTransformer();
        }

        return viewTransformerManager;
    }

    /**
     * Reloads the string resources into the repository through the configured loader.
     */
    public static void refreshData() {
        // Does nothing until init has set a loader and a repository has been created.
        if (resourceLoader != null && stringRepository != null) {
            resourceLoader.loadStringResource(stringRepository);
        }
    }

    public static void setString(String code, String key, String value) {
        // Requires initComponents to have run, since stringRepository is null before then.
        stringRepository.setString(code, key, value);
    }

    public static void setStrings(String code, Map<String, String> data) {
        stringRepository.setStrings(code, data);
    }

    public static IThingResource getResExtend() {
        return resourceExtend;
    }


    /**
     * Wrap a context with the dynamic string resources.
     *
     * @param originContext the origin context
     * @return new wrapper context, instance of {@link DynamicResourceContextWrapper}
     * @see DynamicResourceContextWrapper
     */
    public static Context wrapContext(Context originContext) {
        // The locale is applied first, so when this runs before init, initComponents records the
        // locale-adjusted context as the base context.
        Context context = AppConfigurationSwitchUtil.changeAppLocale(originContext);
        initComponents(context);
        // Each call builds a new ThingResources over the shared repository; resourceLoader stays
        // null if init was never called.
        return DynamicResourceContextWrapper.wrap(
                context,
                new ThingResources(context, stringRepository, resourceLoader),
                viewTransformerManager
        );
    }

    /**
     * Wrap a context with the dynamic string resources and theme.
     *
     * @param originContext the origin context
     * @return the context itself if it is already a {@link DynamicResourceContextThemeWrapper},
     * otherwise a new {@link DynamicResourceContextThemeWrapper}
     * @see DynamicResourceContextThemeWrapper
     * @see ContextWrapper
     */
    public static ContextWrapper wrapper(Context originContext) {
        Context context = AppConfigurationSwitchUtil.changeAppLocale(originContext);
        initComponents(context);
        // A context that is already a theme wrapper is returned as is, so wrappers are not
        // stacked.
        if (context instanceof DynamicResourceContextThemeWrapper) return (ContextWrapper) context;
        return DynamicResourceContextThemeWrapper.wrap(
                context,
                new ThingResources(context, stringRepository, resourceLoader),
                viewTransformerManager);
    }

    /**
     * Supplies string resources to a {@link StringRepository}.
     */
    public interface ResourceLoader {
        String getLanguage();

        /**
         * Receives the shared repository to fill; refreshData calls it.
         */
        void loadStringResource(StringRepository stringRepository);
    }

    public interface IDynamicInterceptor{
        boolean intercept();
    }
}
