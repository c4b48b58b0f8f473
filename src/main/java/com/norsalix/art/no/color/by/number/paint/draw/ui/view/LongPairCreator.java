/*
 * Rebuilds a zzz object from a SafeParcel-encoded Parcel holding two long fields. Field 1 goes
 * into the first value and field 2 into the second, and unknown fields are skipped.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzz;

public final class LongPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, and bounds the field loop
        // below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay 0, so an empty payload yields zzz(0, 0).
        long first = 0;
        long second = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                first = SafeParcelReader.readLong(parcel, readHeader);
            } else if (fieldId != 2) {
                // Skipping unknown ids lets parcels that carry extra fields still be read.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                second = SafeParcelReader.readLong(parcel, readHeader);
            }
        }
        // Fails if reading stopped anywhere other than the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzz(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzz[i];
    }
}
