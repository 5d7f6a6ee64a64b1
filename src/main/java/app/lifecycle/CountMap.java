/*
 * Holds a mutable count per string key; no methods act on it here.
 */
package app.lifecycle;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CountMap {
    public Map<String, Integer> counts = new HashMap<>();
}
