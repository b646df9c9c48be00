/*
 * Names the Callback type that builds table cells for a TableColumn.
 */
package com.telvovio.fx.control.cell;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public interface CellFactory<M, P> extends Callback<TableColumn<M, P>, TableCell<M, P>> {

}
