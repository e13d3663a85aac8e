/*
 * Defines a parcelable token with no fields, so its parcel form is only an empty safe-parcel
 * object header.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A data structure that contains information needed to force resending an SMS verification code.
 */
public class PhoneAuthProvider$ForceResendingToken extends AbstractSafeParcelable {
  public static final Parcelable.Creator<PhoneAuthProvider$ForceResendingToken> CREATOR = new zzh();

  /**
   * Package-private, so callers outside the package obtain instances through zza.
   */
  PhoneAuthProvider$ForceResendingToken() {}

  public static PhoneAuthProvider$ForceResendingToken zza() {
    return new PhoneAuthProvider$ForceResendingToken();
  }
  @Override public void writeToParcel(Parcel dest, int flags) {
    // The returned header position must be passed to finishObjectHeader to complete the header;
    // nothing is written between the two calls.
    int frameworkobjectheader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.finishObjectHeader(dest, frameworkobjectheader);
  }
}
