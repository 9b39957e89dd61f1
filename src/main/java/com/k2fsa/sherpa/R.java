package com.k2fsa.sherpa;

public final class R {
	// Private constructor to prevent instantiation
    private R() {}
}
