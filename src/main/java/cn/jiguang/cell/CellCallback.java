package cn.jiguang.cell;

/**
 * {@link CellInfoCollector} 回调接口
 */
public interface CellCallback {
}
