package com.pribenia.allgamesapp;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import catalogue.CatalogueStub;

/** Runs the app's tests under Robolectric with the catalogue stub serving stubs/catalogue. */
public class AppRunner extends RobolectricTestRunner {

    static {
        CatalogueStub.install(new File("stubs/catalogue"));
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
