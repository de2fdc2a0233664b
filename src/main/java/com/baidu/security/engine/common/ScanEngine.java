package com.baidu.security.engine.common;

/**
 * A scan engine, with the engine states and constants it shares.
 */
public interface ScanEngine extends EngineConstants {
}
