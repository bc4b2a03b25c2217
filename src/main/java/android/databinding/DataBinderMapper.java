package android.databinding;

import android.view.View;

import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBinding;

/** What the data binding compiler would generate: the binding class of each bound layout. */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.selected_mvvm_activity ? new SelectedMvvmActivityBinding(component, view) : null;
    }
}
