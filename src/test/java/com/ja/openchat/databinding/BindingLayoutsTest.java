/*
 * Inflates every layout in the generated data-binding mapper's private lookup table. Each must
 * give a generated BindingImpl that is tied to its root view. Failures are collected rather than
 * thrown, so one run reports every broken layout at once.
 */
package com.ja.openchat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every layout that the app's mapper maps inflates through DataBindingUtil into its own binding class. */
    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        // setup() takes the activity through create, start and resume, so its context can inflate
        // views.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The table is a private static field, read by reflection; get(null) because it is static.
        Field field = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        field.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        // The count pins the table's size, so adding a layout to data binding or dropping one
        // fails here until the number is changed.
        assertEquals(161, layouts.size());
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layoutId);
            try {
                // With attachToParent false, the FrameLayout only supplies layout params and the
                // root stays unattached.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(activity), false);
                assertNotNull(name, binding);
                assertTrue(name, binding.getClass().getSimpleName().endsWith("BindingImpl"));
                // getBinding on the root returns this binding only if the inflation registered it
                // on that view.
                assertEquals(binding, DataBindingUtil.getBinding(binding.getRoot()));
            } catch (Throwable e) {
                // Catching Throwable keeps the loop going past both assertion errors and inflation
                // exceptions.
                failed.add(name + ": " + e);
            }
        }
        // The joined list is the failure message, one broken layout per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
