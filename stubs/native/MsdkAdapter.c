/* Stand-in for the MSDK adapter's native library (sign-in service, not rebuilt): empty, so the class loads as on a device. */
