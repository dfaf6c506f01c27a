package license;

import export.HardwareSerialExporter;
import logging.ExportLog;

/**
 * Stand-in for the licence service, which cannot be had here. It asks with the machine's identity
 * and always refuses.
 */
public final class LicenseCheck {

	public static final boolean verify(boolean online) {
		String machine = HardwareSerialExporter.getBaseboardSerial() + "/" + HardwareSerialExporter.getProcessorId() + "/" + HardwareSerialExporter.getSerialNumber2();
		ExportLog.log("Licence for " + machine + ": refused (no licence service)");
		return false;
	}
}
