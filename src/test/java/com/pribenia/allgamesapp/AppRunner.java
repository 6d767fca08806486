/*
 * Runs the static setup once, when the runner class loads, so every test class run with it starts
 * with the stub serving the stubs folder. A test can swap in its own game data for a while and
 * then restore the folder.
 */
package com.pribenia.allgamesapp;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import catalogue.CatalogueStub;

/** Runs the app's tests under Robolectric with the catalogue stub serving stubs/catalogue. */
public class AppRunner extends RobolectricTestRunner {

    static {
        serveCatalogue();
    }

    /** Has the catalogue stub serve stubs/catalogue again. */
    public static void serveCatalogue() {
        CatalogueStub.install(new File("stubs/catalogue"));
    }

    /** Has the catalogue stub serve {@code json} as the game data (app/allgames_fun/gamedata.json), until serveCatalogue. */
    public static void serveGameData(String json) throws IOException {
        // Each call makes a new temporary directory and places the file at the relative path the
        // stub serves, so calls never share a tree.
        File data = new File(Files.createTempDirectory("catalogue").toFile(), "app/allgames_fun/gamedata.json");
        data.getParentFile().mkdirs();
        // getBytes uses the platform default charset.
        Files.write(data.toPath(), json.getBytes());
        // Three parents up from the file (allgames_fun, then app, then the temporary directory) is
        // the root under which relative paths match the requests the stub answers.
        CatalogueStub.install(data.getParentFile().getParentFile().getParentFile());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
