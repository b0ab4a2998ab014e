/*
 * Contract for writing a Gamebook out and reading one back.
 */
package com.welrotor.gamebook.android.model.persistence;

import com.welrotor.gamebook.android.model.Gamebook;

public interface IGamebookPersistor {
    public boolean save(Gamebook gamebook);
    public Gamebook load();
}
