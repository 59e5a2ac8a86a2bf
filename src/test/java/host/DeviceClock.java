package host;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Test helper: sets the device's time zone so that its clock reads the given hour now. */
public final class DeviceClock {
	private DeviceClock() {}

	public static void setHour(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone(Math.floorMod(hour - utc + 12, 24) * 3600000 - 12 * 3600000, "device"));
	}
}
