/*
 * A FileProvider subclass that adds nothing to its parent's behaviour.
 */
package com.fenrolin.shibie.base;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
