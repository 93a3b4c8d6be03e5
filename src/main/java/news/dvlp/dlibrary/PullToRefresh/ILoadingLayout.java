package news.dvlp.dlibrary.PullToRefresh;

/**
 * Define an interface that allows some state to be set on the View. Good view
 * implementations will hide the interface methods from the end developer, thus
 * providing them with a nice API.
 */
public interface ILoadingLayout {

	/**
	 * The pull flow runs NONE or RESET, then PULL_TO_REFRESH, RELEASE_TO_REFRESH once past the
	 * threshold, then REFRESHING.
	 */
	public static enum State {
		/**
		 * Initial state
		 */
		NONE,

		/**
		 * Reset to initial state
		 */
		RESET,

		/**
		 * When the user as started to pull
		 */
		PULL_TO_REFRESH,

		/**
		 * When the PTR gesture has fully completed, and is still dragging
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the PTR is currently refreshing
		 */
		REFRESHING,

		/**
		 * When the PTR is currently loading
		 */
		@Deprecated
		LOADING,

		/**
		 * 没有更多数据
		 */
		NO_MORE_DATA
	}

	/**
	 * Get layout content size.
	 * 
	 * @return size
	 */
	public int getContentSize();

	/**
	 * Call when the user has started to pull.
	 * 
	 * @param scaleOfLayout
	 *                (0.0f-1.0f)
	 */
	public void onPull(float scaleOfLayout);

	/**
	 * Set the state of the View. If you're using the state, then you should
	 * not manipulate the view any more (e.g. visibility). This is handled for
	 * you.
	 * 
	 * @param state
	 *                - State which has been entered.
	 */
	public void setState(State state);

	/**
	 * Returns the state last passed to setState.
	 */
	public State getState();

}
