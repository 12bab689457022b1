package com.obdario.common.asynctask.base;

/**
 * com.obdario.common.asynctask.AsyncTaskBase under the base package.
 */
public abstract class AsyncTaskBase extends com.obdario.common.asynctask.AsyncTaskBase {
}
