/*
 * Immutable value holding a set-time string, a work round count and an image id, with equality,
 * hash code and text form all based on those three fields.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class TimerData {
    public final String setTime;
    public final int workRound;
    public final int imageId;

    public TimerData(int workRound, int imageId, String setTime) {
        // Rejecting a null setTime here lets hashCode call setTime.hashCode without a null check.
        Intrinsics.checkNotNullParameter(setTime, "setTime");
        this.setTime = setTime;
        this.workRound = workRound;
        this.imageId = imageId;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimerData)) return false;
        TimerData that = (TimerData)other;
        if (!Intrinsics.areEqual(this.setTime, that.setTime)) return false;
        if (this.workRound != that.workRound) return false;
        return this.imageId == that.imageId;
    }

    public int hashCode() {
        int result = this.setTime.hashCode();
        // Fields are combined with the multiplier 31 in the order setTime, workRound, imageId,
        // matching the fields equals compares.
        result = (result * 31 + Integer.hashCode(this.workRound)) * 31;
        return result + Integer.hashCode(this.imageId);
    }

    public String toString() {
        return "TimerData(setTime=" + this.setTime + ", workRound=" + this.workRound + ", imageId=" + this.imageId + ")";
    }
}
