/*
 * Declares a public class in this package with no members.
 */
package com.garsatro.utils;

public class BitmapCache
{
}
