package com.cysabex.event;

/**
 * Arguments for one callback: sender, two payloads, a custom id (0 means none) and an optional
 * delegate.
 */
public class EventArges
{

	private Object sender; // sender

	/**
	 * 提交的数据具体参数
	 */
	private Object eventAges;
	/**
	 * 提交的数据具体参数
	 */
	private Object otherEventAges;

	/**
	 * 消息ID 请从0-取值，0表示无效值
	 */
	private int customEventId = 0;
	/**
	 * 回调的时 委托类 只有当委托线程 是ui线程时 才会有值 否则为空
	 */
	private Object uiDelegate = null;

	/**
	 * 强制 由 UI 直接发送反馈消息 不使用 handle
	 * 由于有些 UI 元素必须在主线程去完成 ，因此 不能用 HANDLE 处理 否则出错
	 */
	public boolean IsUiDelegateCallBack = false;

	/**
	 * 
	 * @param objSender
	 *            sender
	 * @param objEventAges
	 *            传递参数
	 */
	public EventArges(int customEventId, Object objSender, Object objEventAges, Object objOtherEventAges)
	{
		this.customEventId = customEventId;
		sender = objSender;
		otherEventAges = objOtherEventAges;
		this.eventAges = objEventAges;
	}

	public EventArges()
	{
		// Resolves to the (Object, Object) constructor, giving id 0 and all fields null.
		this(null, null);
	}

	public EventArges(Object objSender)
	{
		this(0, objSender, null, null);
	}

	/**
	 * 
	 * @param objSender
	 *            sender
	 * @param objEventAges
	 *            传递参数
	 */
	public EventArges(Object objSender, Object objEventAges)
	{
		this(0, objSender, objEventAges, null);

	}

	/**
	 * 
	 * @param objSender
	 *            sender
	 * @param objEventAges
	 *            传递参数
	 */
	public EventArges(Object objSender, Object objEventAges, Object otherEventAges)
	{
		this(0, objSender, objEventAges, otherEventAges);

	}

	/**
	 * 
	 * @param customEventId
	 *            ID
	 * @param objSender
	 *            sender
	 * @param objEventAges
	 *            传递参数
	 */
	public EventArges(int customEventId, Object objSender, Object objEventAges)
	{
		this(customEventId, objSender, objEventAges, null);
	}

	/**
	 * 得到 sender
	 * 
	 * @return sender
	 */
	public Object getSender()
	{
		return sender;
	}

	/**
	 * 得到传递参数
	 * 
	 * @return eventAges
	 */
	public Object getEventAges()
	{
		return eventAges;
	}

	/**
	 * 得到传递其他参数
	 * 
	 * @return otherEventAges
	 */
	public Object getOtherEventAges()
	{
		return otherEventAges;
	}

	/**
	 * 得到自定义ID
	 * 
	 * @return customEventId
	 */
	public int getCustomEventId()
	{
		return customEventId;
	}

	/**
	 * 设置传递的参数
	 */
	public void setEventAges(Object eventAges)
	{
		this.eventAges = eventAges;
	}

	/**
	 * 设置 sender
	 */
	public void setSender(Object sender)
	{
		this.sender = sender;
	}

	public void setOtherEventAges(Object objOtherEventAges)
	{
		this.otherEventAges = objOtherEventAges;
	}

	/**
	 * 设置新的事件参数
	 * 
	 * @param sender
	 *            委托方
	 * @param eventAges
	 */
	public void setEventParameter(Object sender, Object eventAges)
	{
		this.setEventAges(eventAges);
		this.setSender(sender);
	}

	/**
	 * 设置 ID
	 * 
	 * @param customEventId
	 */
	public void setEventAgesId(int customEventId)
	{
		this.customEventId = customEventId;
	}

	/**
	 * 回调的委托 不能混淆
	 * 
	 */
	public void setUIDelegate()
	{
		// Stores a new asynchronous agent, because the no-argument constructor passes false.
		setUIDelegate(new DelegateAgent());
	}

	/**
	 * 回调的委托 不能混淆
	 * 
	 */

	public void setUIDelegate(Object uiDelegate)
	{
		// Accepts any object. Only an exact DelegateAgent is returned by getUI_DelegateAgent.
		this.uiDelegate = uiDelegate;
	}

	/**
	 * 回调的委托 不能混淆
	 * 
	 */

	public DelegateAgent getUI_DelegateAgent()
	{
		DelegateAgent agent = null;
		// Compares exact class names, so a subclass of DelegateAgent or any other type yields
		// null.
		if (uiDelegate != null && DelegateAgent.class.getName().equals(uiDelegate.getClass().getName()))
		{
			agent = (DelegateAgent) uiDelegate;
		}
		return agent;
	}
}
