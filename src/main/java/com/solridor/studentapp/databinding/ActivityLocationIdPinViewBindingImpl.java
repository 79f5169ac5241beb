/*
 * Concrete binding for the PIN layout: it locates every view with an id in one pass over the
 * inflated tree and hands them to the abstract parent. A static table maps each view id to a slot
 * in a 22-entry array, with slot 0 holding the root RelativeLayout, and the constructor casts the
 * slots in the parent's parameter order. setVariable ignores every value and executeBindings sets
 * no view, so the dirty-flag bookkeeping only records that a first binding pass is pending and
 * then clears it.
 */
package com.solridor.studentapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solridor.studentapp.R;
import com.solridor.studentapp.components.PinEntryEditText;

public class ActivityLocationIdPinViewBindingImpl extends ActivityLocationIdPinViewBinding  {

    /**
     * No other layouts are included, so there is no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay in step with the bindings indexes used in the constructor; for
        // example R.id.pin_zero goes to slot 17, which becomes the pinZero argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.pin_layout, 2);
        sViewsWithIds.put(R.id.pin_row_one, 3);
        sViewsWithIds.put(R.id.pin_one, 4);
        sViewsWithIds.put(R.id.pin_two, 5);
        sViewsWithIds.put(R.id.pin_three, 6);
        sViewsWithIds.put(R.id.pin_row_two, 7);
        sViewsWithIds.put(R.id.pin_four, 8);
        sViewsWithIds.put(R.id.pin_five, 9);
        sViewsWithIds.put(R.id.pin_six, 10);
        sViewsWithIds.put(R.id.pin_row_three, 11);
        sViewsWithIds.put(R.id.pin_seven, 12);
        sViewsWithIds.put(R.id.pin_eight, 13);
        sViewsWithIds.put(R.id.pin_nine, 14);
        sViewsWithIds.put(R.id.pin_row_four, 15);
        sViewsWithIds.put(R.id.pin_cancel_btn, 16);
        sViewsWithIds.put(R.id.pin_zero, 17);
        sViewsWithIds.put(R.id.pin_check_btn, 18);
        sViewsWithIds.put(R.id.find_manually, 19);
        sViewsWithIds.put(R.id.pin_verification_code, 20);
        sViewsWithIds.put(R.id.pin_header, 21);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityLocationIdPinViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 22: the 21 views with ids fill slots 1 to 21, and the root takes slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLocationIdPinViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[19]
            , (TextView) bindings[16]
            , (ImageView) bindings[18]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (PinEntryEditText) bindings[20]
            , (TextView) bindings[17]
            , (View) bindings[1]
            );
        // Slot 0 holds the root, which has no entry in sViewsWithIds.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks a pending pass and schedules it, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use; any non-zero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes in invalidateAll and executeBindings, so a
            // flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, so setting a variable never reports
        // failure.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent was given a count of 0, so there
        // is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flags is what makes hasPendingBindings return false
            // after the pass.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 1 before
     * any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
