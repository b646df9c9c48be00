/*
 * Names the Callback type that gives a table column its observable value for each row.
 */
package com.telvovio.fx.control.cell;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public interface CellValueFactory<M, P> extends Callback<TableColumn.CellDataFeatures<M, P>, ObservableValue<P>> {

}
