/* Stand-in for the Apollo engine's native library (engine host, not rebuilt): empty, so the class loads as on a device. */
