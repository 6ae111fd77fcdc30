package com.calverex.smart.family.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The view models of a family screen, made with the application (AndroidViewModel) factory. */
public final class ViewModeFactoryUtil {
    private ViewModeFactoryUtil() {
    }

    public static <T extends ViewModel> T obtainViewModel(FragmentActivity activity, Class<T> modelClass) {
        return new ViewModelProvider(activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(modelClass);
    }
}
