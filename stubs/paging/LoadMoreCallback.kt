// Stand-in for BaseRecyclerViewAdapterHelper's OnLoadMoreListener under the shrunk name the code uses (its call is Action.execute).
package paging

interface LoadMoreCallback
