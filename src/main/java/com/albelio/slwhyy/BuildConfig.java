package com.albelio.slwhyy;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
