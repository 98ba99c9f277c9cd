/*
 * Builds view models by reflection, trying three public constructor shapes in turn: (Application,
 * BaseModel), then (Application, LoginRepository), then (Application) alone. One factory per
 * process holds the first Application passed in and a single BaseModel that every model built the
 * first way shares.
 */
package com.ja.openchat;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ja.openchat.data.LoginRepository;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * Creates the app's view models through their (Application, BaseModel) constructor, their (Application, LoginRepository)
 * one, or their (Application) one.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built factory to other
     * threads.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;
    private final BaseModel mModel;

    /**
     * Only the first call's Application is kept; later calls return the same factory whatever they
     * pass.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application, new BaseModel());
                }
            }
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, BaseModel model) {
        this.mApplication = application;
        this.mModel = model;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each NoSuchMethodException drops to the next constructor shape; any other reflection
        // failure, such as a constructor that throws, becomes an IllegalArgumentException.
        try {
            try {
                return modelClass.getConstructor(Application.class, BaseModel.class).newInstance(mApplication, mModel);
            } catch (NoSuchMethodException e) {
                try {
                    // A new LoginRepository is made for each model built this way, unlike the
                    // shared BaseModel.
                    return modelClass.getConstructor(Application.class, LoginRepository.class).newInstance(mApplication, new LoginRepository());
                } catch (NoSuchMethodException e2) {
                    // If this shape is missing too, its NoSuchMethodException reaches the outer
                    // catch.
                    return modelClass.getConstructor(Application.class).newInstance(mApplication);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
