/*
 * Checks the generated data binding for the location-ID PIN layout. It confirms that binding
 * objects from inflate and from bind point each field at the view with the matching ID, and that
 * pending bindings run once the main looper idles. It also checks that binding an already-bound
 * root returns the existing binding object.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.solridor.studentapp.databinding.ActivityLocationIdPinViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinViewBindingTest {

    /**
     * fields and ids are paired by index and must stay the same length and order. The loop runs
     * over ids.length, and assertSame checks that each field is the very view the root finds.
     */
    private static void assertBound(ActivityLocationIdPinViewBinding binding) {
        View root = binding.getRoot();
        View[] fields = {binding.progress, binding.pinLayout, binding.pinRowOne, binding.pinRowTwo, binding.pinRowThree,
                binding.pinRowFour, binding.pinZero, binding.pinOne, binding.pinTwo, binding.pinThree, binding.pinFour,
                binding.pinFive, binding.pinSix, binding.pinSeven, binding.pinEight, binding.pinNine, binding.pinCancelBtn,
                binding.pinCheckBtn, binding.findManually, binding.pinVerificationCode, binding.pinHeader};
        int[] ids = {R.id.progress, R.id.pin_layout, R.id.pin_row_one, R.id.pin_row_two, R.id.pin_row_three,
                R.id.pin_row_four, R.id.pin_zero, R.id.pin_one, R.id.pin_two, R.id.pin_three, R.id.pin_four,
                R.id.pin_five, R.id.pin_six, R.id.pin_seven, R.id.pin_eight, R.id.pin_nine, R.id.pin_cancel_btn,
                R.id.pin_check_btn, R.id.find_manually, R.id.pin_verification_code, R.id.pin_header};
        for (int i = 0; i < ids.length; i++) assertSame(root.findViewById(ids[i]), fields[i]);
        // A new binding has work queued. Idling the main looper runs it, after which nothing is
        // pending.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void inflateAndBindMapEveryViewAndRunTheirBindings() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityLocationIdPinViewBinding inflated = ActivityLocationIdPinViewBinding.inflate(inflater);
        assertBound(inflated);
        assertBound(ActivityLocationIdPinViewBinding.bind(inflater.inflate(R.layout.activity_location_id_pin_view, null)));
        // Calling bind on a root that inflate already bound returns that same binding object, not
        // a new one.
        assertSame(inflated, ActivityLocationIdPinViewBinding.bind(inflated.getRoot()));
    }
}
