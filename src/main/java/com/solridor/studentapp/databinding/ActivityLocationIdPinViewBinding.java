/*
 * Gives typed access to the views of the location id PIN screen layout. The abstract class holds
 * one final reference per view with an id, and its concrete subclass fills them once through the
 * protected constructor. The static inflate methods build the view tree from
 * activity_location_id_pin_view, while bind attaches to a tree that is already inflated. The
 * overloads without a component pass DataBindingUtil's default component, so every path ends in
 * the same inflateInternal or bind call.
 */
package com.solridor.studentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solridor.studentapp.R;
import com.solridor.studentapp.components.PinEntryEditText;

/**
 * Instances come only from inflate or bind; the class is abstract and leaves rebinding work to its
 * subclass.
 */
public abstract class ActivityLocationIdPinViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView findManually;

  @NonNull
  public final TextView pinCancelBtn;

  @NonNull
  public final ImageView pinCheckBtn;

  @NonNull
  public final TextView pinEight;

  @NonNull
  public final TextView pinFive;

  @NonNull
  public final TextView pinFour;

  @NonNull
  public final TextView pinHeader;

  @NonNull
  public final RelativeLayout pinLayout;

  @NonNull
  public final TextView pinNine;

  @NonNull
  public final TextView pinOne;

  @NonNull
  public final LinearLayout pinRowFour;

  @NonNull
  public final LinearLayout pinRowOne;

  @NonNull
  public final LinearLayout pinRowThree;

  @NonNull
  public final LinearLayout pinRowTwo;

  @NonNull
  public final TextView pinSeven;

  @NonNull
  public final TextView pinSix;

  @NonNull
  public final TextView pinThree;

  @NonNull
  public final TextView pinTwo;

  @NonNull
  public final PinEntryEditText pinVerificationCode;

  @NonNull
  public final TextView pinZero;

  /**
   * progress is typed as a plain View, so callers can only use View methods, such as changing
   * visibility, without a cast.
   */
  @NonNull
  public final View progress;

  /**
   * Parameter order must match the order in which the subclass casts its bindings array entries;
   * swapping two arguments of the same type, such as pinOne and pinTwo, would still compile but
   * wire the wrong views.
   */
  protected ActivityLocationIdPinViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView findManually, TextView pinCancelBtn, ImageView pinCheckBtn,
      TextView pinEight, TextView pinFive, TextView pinFour, TextView pinHeader,
      RelativeLayout pinLayout, TextView pinNine, TextView pinOne, LinearLayout pinRowFour,
      LinearLayout pinRowOne, LinearLayout pinRowThree, LinearLayout pinRowTwo, TextView pinSeven,
      TextView pinSix, TextView pinThree, TextView pinTwo, PinEntryEditText pinVerificationCode,
      TextView pinZero, View progress) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.findManually = findManually;
    this.pinCancelBtn = pinCancelBtn;
    this.pinCheckBtn = pinCheckBtn;
    this.pinEight = pinEight;
    this.pinFive = pinFive;
    this.pinFour = pinFour;
    this.pinHeader = pinHeader;
    this.pinLayout = pinLayout;
    this.pinNine = pinNine;
    this.pinOne = pinOne;
    this.pinRowFour = pinRowFour;
    this.pinRowOne = pinRowOne;
    this.pinRowThree = pinRowThree;
    this.pinRowTwo = pinRowTwo;
    this.pinSeven = pinSeven;
    this.pinSix = pinSix;
    this.pinThree = pinThree;
    this.pinTwo = pinTwo;
    this.pinVerificationCode = pinVerificationCode;
    this.pinZero = pinZero;
    this.progress = progress;
  }

  @NonNull
  public static ActivityLocationIdPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component, so both overloads inflate
    // the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLocationIdPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root the top view's
    // layout parameters are not resolved against a parent.
    return ViewDataBinding.<ActivityLocationIdPinViewBinding>inflateInternal(inflater, R.layout.activity_location_id_pin_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocationIdPinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLocationIdPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place binding.getRoot()
    // itself, for example through setContentView.
    return ViewDataBinding.<ActivityLocationIdPinViewBinding>inflateInternal(inflater, R.layout.activity_location_id_pin_view, null, false, component);
  }

  public static ActivityLocationIdPinViewBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_location_id_pin_view, because the
    // layout id passed below decides which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityLocationIdPinViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a general binding type.
    return (ActivityLocationIdPinViewBinding)bind(component, view, R.layout.activity_location_id_pin_view);
  }
}
