/*
 * A FileProvider subclass with no added behavior of its own.
 */
package com.welravik.pro.update;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
