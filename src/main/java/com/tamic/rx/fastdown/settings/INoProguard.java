package com.tamic.rx.fastdown.settings;

/**
 * Marker for classes whose names and members must survive obfuscation. It declares nothing.
 */
public interface INoProguard {
}
