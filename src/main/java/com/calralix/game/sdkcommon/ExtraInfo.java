/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.calralix.game.sdkcommon;

public class ExtraInfo {
}
