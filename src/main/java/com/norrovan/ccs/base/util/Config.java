package com.norrovan.ccs.base.util;

/**
 * Settings holder that BaseService hands out through getConfig/setConfig.
 */
public class Config {
}
