package cn.jiguang.cell;

final class CellCallbackAdapter implements CellCallback {
    final CellDataProvider owner;

    CellCallbackAdapter(CellDataProvider cellDataProvider) {
        this.owner = cellDataProvider;
    }

    public final void onCellsChanged() {
        this.owner.refresh();
    }
}
