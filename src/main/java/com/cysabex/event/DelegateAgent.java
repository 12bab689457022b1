/*
 * Dispatches EventArges to a UI listener and a logic listener, either inline or through worker
 * threads and an Android Handler. Callers register listeners and arguments with the Set methods,
 * which push onto two stacks, and then call executeEvent or executeEvent_Logic_Thread. The pops
 * take the most recently pushed argument first. In synchronous mode executeEvent calls the UI
 * listener on the caller's thread. Otherwise it starts an EventThread, or, when DeleteateCallback
 * is set, posts a message tagged with messageId to a UiHandler that is created on first use; the
 * threads and the handler are constructed with this agent.
 */
package com.cysabex.event;

import android.os.Handler;
import android.os.Message;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.StringUtil;

import java.util.Stack;

/**
 * 
 * 定义委托类
 */
public class DelegateAgent
{
	protected CallBackListener uiListener; // UI 线程 监听方法
	/**
	 * Created on the first non-null push; a null or empty stack makes popUiEvent return null.
	 */
	protected Stack<EventArges> uiEvents = null; // 给UI线程增加事件
	protected Stack<EventArges> logicEvents = null; // 给逻辑线程增加事件
	protected int messageId = 0;
	/**
	 * Set by the constructor; true makes executeEvent call the UI listener inline on the caller's
	 * thread.
	 */
	boolean synchronous = false; // 默认异步
	/**
	 * Set by stopThread to skip the next UI post; executeEvent_UI_Thread and
	 * executeEvent_Logic_Thread both reset it to false.
	 */
	boolean stopped = false;
	Thread thread = null;
	/**
	 * Passed to Thread.setPriority, so it must lie between Thread.MIN_PRIORITY and
	 * Thread.MAX_PRIORITY or that call throws; the default works out to 9.
	 */
	int priority = Thread.MAX_PRIORITY - 1;
	/**
	 * When true in asynchronous mode, executeEvent posts to the handler instead of starting a
	 * worker thread; it is reset after a synchronous call or a UI post.
	 */
	public boolean DeleteateCallback = false; // 当前事件失败 强制 直接由UI线程反馈

	/**
	 * 
	 * 逻辑线程 监听方法
	 */
	CallBackListener logicListener;
	Handler handler = null;
	private String threadName = null; // 线程名

	/**
	 * 默认事件
	 */
	CallBackListener defaultListener = new DefaultListener(this);

	/** 默认初始化 */
	public DelegateAgent()
	{
		this(false);
	}

	/**
	 * 设置 线程 或 同步or 异步
	 * 
	 * @param Synchronism
	 *            true 同步， false 异步
	 **/
	public DelegateAgent(Boolean Synchronism)
	{
		// Synchronism is unboxed here, so it must not be null.
		synchronous = Synchronism;
		if (Synchronism == false)
		{
			// Asynchronous agents use their hash code as Message.what; synchronous ones keep 0.
			messageId = hashCode();
		}
	}

	/** 设置线程名称 */
	public DelegateAgent(String threadName)
	{
		this(false);
		this.threadName = threadName;
	}

	public void SetSynchronism(boolean Synchronism)
	{
		// messageId is not recomputed here and keeps the value the constructor gave it.
		this.synchronous = Synchronism;
	}

	/**
	 * 设置 默认传递参数
	 */
	public void SetUI_EventArges(EventArges eventParameters)
	{
		SetUI_EventArges(eventParameters, false);
	}

	/**
	 * 设置 默认传递参数
	 */
	public void SetUI_EventArges(EventArges eventParameters, boolean clearOld)
	{
		// With clearOld the stack is emptied first, even when the new argument is null.
		if (clearOld && uiEvents != null)
		{
			uiEvents.clear();
		}
		if (eventParameters != null)
		{
			if (uiEvents == null)
				uiEvents = new Stack<EventArges>();
			// An existing entry is removed before the push, so it moves to the top instead of
			// being duplicated: pushing A onto [A, B] (bottom to top) gives [B, A]. The match uses
			// equals, which EventArges does not override, so only the same instance matches.
			if (!clearOld && uiEvents.contains(eventParameters))
			{
				uiEvents.remove(eventParameters);
			}
			uiEvents.push(eventParameters);
		}

	}

	/**
	 * 设置 默认传递参数
	 */
	public boolean RemoveUI_EventArges(EventArges eventParameters)
	{
		boolean result = false;
		if (uiEvents != null)
		{
			result = uiEvents.remove(eventParameters);
		}
		return result;
	}

	/**
	 * 设置 默认传递参数
	 */
	public void SetLogic_EventArges(EventArges eventParameters)
	{
		SetLogic_EventArges(eventParameters, false);
	}

	/**
	 * 设置 默认传递参数
	 */
	public void SetLogic_EventArges(EventArges eventParameters, boolean clearOld)
	{
		if (clearOld && logicEvents != null)
		{
			logicEvents.clear();
		}
		if (eventParameters != null)
		{
			if (logicEvents == null)
				logicEvents = new Stack<EventArges>();
			// The same move-to-top rule as on the UI stack.
			if (!clearOld && logicEvents.contains(eventParameters))
			{
				logicEvents.remove(eventParameters);
			}
			logicEvents.push(eventParameters);
		}
	}

	public void setThreadName(String ThreadName)
	{
		this.threadName = ThreadName;
	}

	/**
	 * ui线程回调
	 * 
	 */
	public void SetListener_UI_Thread(CallBackListener listener)
	{
		SetListener_UI_Thread(listener, null);
	}

	/**
	 * logic线程回调
	 * 
	 */
	public void SetListener_Logic_Thread(CallBackListener listener)
	{
		SetListener_Logic_Thread(listener, null);
	}

	/**
	 * 
	 * @param uiListener
	 *            UI更新回调
	 * @param logicListener
	 *            网络请求或逻辑运算中回调
	 */
	public void SetThreadListener(CallBackListener uiListener, CallBackListener logicListener)
	{
		SetListener_UI_Thread(uiListener, null);
		SetListener_Logic_Thread(logicListener, null);
	}

	/**
	 * ui线程回调
	 * 
	 */
	public void SetListener_UI_Thread(CallBackListener listener, EventArges parameters)
	{
		// Null parameters leave the stack untouched, so arguments queued earlier stay in it.
		uiListener = listener;
		SetUI_EventArges(parameters);
	}

	/**
	 * logic线程回调
	 * 
	 */
	public void SetListener_Logic_Thread(CallBackListener listener, EventArges parameters)
	{
		logicListener = listener;
		SetLogic_EventArges(parameters);
	}

	public void SetCallBackHandel()
	{
		if (handler == null)
			createHandler();
	}

	public void setThreadPriority(int level)
	{
		priority = level;
	}

	/**
	 * 停止线程
	 */
	public void stopThread()
	{
		try
		{
			stopped = true;
			// This only drops the reference; a running thread is not interrupted.
			thread = null;
		}
		catch (Exception ex)
		{
		}

	}

	final EventArges popUiEvent()
	{
		EventArges args = null;
		if (uiEvents != null && !uiEvents.isEmpty())
			args = uiEvents.pop();
		return args;
	}

	final EventArges popLogicEvent()
	{
		EventArges args = null;
		if (logicEvents != null && !logicEvents.isEmpty())
			args = logicEvents.pop();
		return args;
	}

	public void executeEvent()
	{
		if (synchronous)
		{
			// Pops the newest UI argument, which is null when none is queued; the listener still
			// runs.
			if (uiListener != null)
				uiListener.EventActivated(popUiEvent());
			DeleteateCallback = false;
		}
		else
		{
			if (DeleteateCallback)
			{
				executeEvent_UI_Thread();
			}
			else
			{
				SetCallBackHandel();
				// A running worker is not stopped here; the agent only forgets it before it starts
				// a new one.
				if (thread != null && thread.getState() == Thread.State.RUNNABLE)
					thread = null;
				thread = new EventThread(this);
				if (StringUtil.StringEmpty(threadName) == false)
				{
					thread.setName(threadName);
				}
				thread.setPriority(priority);
				thread.start();
			}
		}
	}

	public void executeEvent_UI_Thread()
	{
		if (stopped == false)
		{
			SetCallBackHandel();
			if (handler != null)
			{
				// Pending messages with this id are cleared first, so each agent has at most one
				// post queued.
				handler.removeMessages(messageId);
				Message msg = new Message();
				msg.what = messageId;
				handler.sendMessage(msg);
			}
		}
		// Reset even when the post was skipped, so one stopThread call suppresses only one UI
		// dispatch.
		stopped = false;
		DeleteateCallback = false;
	}

	public void executeEvent_Logic_Thread()
	{
		// Cleared before the start, so an earlier stopThread does not block this logic run.
		stopped = false;
		SetCallBackHandel();
		// Falls back to the built-in DefaultListener when no logic listener was registered.
		if (logicListener == null)
			logicListener = defaultListener;
		if (thread != null && thread.getState() == Thread.State.RUNNABLE)
			thread = null;
		thread = new LogicThread(this);
		if (StringUtil.StringEmpty(threadName) == false)
		{
			thread.setName(threadName);
		}
		thread.setPriority(priority);
		thread.start();
	}

	/**
	 * 初始化委托线程
	 */

	private void createHandler()
	{
		try
		{
			handler = new UiHandler(this);
		}
		catch (Exception ex)
		{
			// On failure handler stays null and executeEvent_UI_Thread sends nothing; the next
			// dispatch tries again through SetCallBackHandel.
			AppLogs.PrintException(ex);
		}
	}

}
