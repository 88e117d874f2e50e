/*
 * A contract with one method, onDestroy, that every model class must implement.
 */
package com.fenrolin.shibie.mvc;

public interface BaseModel {
    void onDestroy();
}
