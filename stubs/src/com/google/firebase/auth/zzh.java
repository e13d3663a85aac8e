// Stand-in for Firebase Auth (not served): the Parcelable.Creator that
// PhoneAuthProvider$ForceResendingToken names. It reads back the empty object that writeToParcel
// writes.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzh implements Parcelable.Creator<PhoneAuthProvider$ForceResendingToken> {
    @Override
    public PhoneAuthProvider$ForceResendingToken createFromParcel(Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, SafeParcelReader.validateObjectHeader(parcel));
        return new PhoneAuthProvider$ForceResendingToken();
    }

    @Override
    public PhoneAuthProvider$ForceResendingToken[] newArray(int size) {
        return new PhoneAuthProvider$ForceResendingToken[size];
    }
}
