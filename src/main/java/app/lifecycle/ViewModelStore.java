/*
 * Maps string keys to ViewModels and calls onCleared on every model it drops, whether put replaces
 * it or clear removes it.
 */
package app.lifecycle;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class ViewModelStore {

    public final HashMap<String, ViewModel> map = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = map.put(key, viewModel);
        if (oldViewModel != null)
            oldViewModel.onCleared();
    }

    public final ViewModel get(String key) {
        return map.get(key);
    }

    public final void clear() {
        for (ViewModel viewModel : map.values())
            viewModel.onCleared();
        // The map is emptied only after the loop, so every model gets onCleared first.
        map.clear();
    }
}
