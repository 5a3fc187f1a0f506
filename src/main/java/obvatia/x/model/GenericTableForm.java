package obvatia.x.model;

import obvatia.x.menu.IWebDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a table screen shows: its rows, the rows selected in the table (the first one counts as
 * the selection), the row being worked on, and the name and title of its export.
 */
public abstract class GenericTableForm<T> implements Serializable {

    private List<T> objectsList = new ArrayList<>();
    private List<T> selectedObjects = new ArrayList<>();
    private T currentObject;
    private String exportFileName;
    private String exportFileTitle;

    public abstract IWebDialog getLicenseDialogCode();

    public abstract String getTableFormTitle();

    public void loadTableRecords(List<T> records) {
        objectsList = records;
    }

    public List<T> getObjectsList() {
        return objectsList;
    }

    public List<T> getSelectedObjects() {
        return selectedObjects;
    }

    public void setSelectedObjects(List<T> selectedObjects) {
        this.selectedObjects = selectedObjects;
    }

    public void setSelectedObject(T selectedObject) {
        selectedObjects = new ArrayList<>(Collections.singletonList(selectedObject));
    }

    public void setCurrentObject(T currentObject) {
        this.currentObject = currentObject;
    }

    public String getExportFileName() {
        return exportFileName;
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getExportFileTitle() {
        return exportFileTitle;
    }

    public void setExportFileTitle(String exportFileTitle) {
        this.exportFileTitle = exportFileTitle;
    }
}
