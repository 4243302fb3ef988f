// Stand-in for PictureSelector's preview event listener under the shrunk name the code uses.
package preview

interface PreviewEventHandler {
    fun closePreview()
}
