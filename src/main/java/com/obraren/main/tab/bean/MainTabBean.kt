/*
 * A tab's numeric value and optional title, made parcelable so a list of tabs can travel in
 * fragment arguments. Fields are written and read in the same order.
 */
package com.obraren.main.tab.bean

import android.os.Parcel
import android.os.Parcelable

class MainTabBean(val value: Int = 0, val title: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<MainTabBean> {
        /**
         * Reads the int and then the string, matching the order of writeToParcel. A null title
         * stays null.
         */
        override fun createFromParcel(source: Parcel) = MainTabBean(source.readInt(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<MainTabBean>(size)
    }
}
