/*
 * Rebuilds an ActionCodeSettings from a parcel in SafeParcel format: the object header gives the
 * end position, then each field header's id picks which local receives the value. Fields absent
 * from the parcel keep their defaults of null, false or zero, and all ten locals go to the
 * constructor in id order.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new ActionCodeSettings[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		String continueUrl= null;
		String iOSBundle= null;
		String androidPackageName= null;
		String androidMinimumVersion= null;
		String dynamicLinkDomain= null;
		String tenantId= null;
		boolean canHandleCodeInApp, androidInstallApp= canHandleCodeInApp=  false;
		String tmp= null;
		// Reads the object header and returns the absolute position where this object's data ends;
		// the loop stops there, not at the parcel's end.
		int end= SafeParcelReader.validateObjectHeader(parcel);
		int intValue = 0;
		while (parcel.dataPosition() < end) {
			// The header packs both the field id and its size, so the id switch and the typed
			// reads below all need it.
			int index= SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(index)) {
				case 1: {
					continueUrl= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 2: {
					iOSBundle= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 3: {
					androidPackageName= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 4: {
					androidMinimumVersion= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 5: {
					canHandleCodeInApp= SafeParcelReader.readBoolean(parcel, index);
					break;
				}
				case 6: {
					dynamicLinkDomain= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 7: {
					androidInstallApp= SafeParcelReader.readBoolean(parcel, index);
					break;
				}
				case 8: {
					tmp= SafeParcelReader.createString(parcel, index);
					break;
				}
				case 9: {
					intValue= SafeParcelReader.readInt(parcel, index);
					break;
				}
				case 10: {
					tenantId= SafeParcelReader.createString(parcel, index);
					break;
				}
				default:
					// Ids outside 1 to 10 are skipped by their size, so a parcel carrying extra
					// fields still parses.
					SafeParcelReader.skipUnknownField(parcel, index);
					break;
			}
		}
		// Checks that reading stopped exactly at the end position, and fails the read otherwise.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ActionCodeSettings(continueUrl, iOSBundle, androidPackageName, androidMinimumVersion, canHandleCodeInApp, dynamicLinkDomain, androidInstallApp, tmp, intValue, tenantId);
	}
}
