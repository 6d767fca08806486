package unnamed;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** Field alias lookup for a {@link FieldNamingStrategy}. */
public final class GsonFieldAliases {

    /** Always returns an empty list. */
    public static List<String> noAliases(FieldNamingStrategy objectInstance, Field f) {
        // Both arguments are ignored, and the returned shared empty list cannot be modified.
        return Collections.emptyList();
    }
}
