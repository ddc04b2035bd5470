/*
 * Fills the image table through the content resolver, then checks what
 * RepoImages.getImagesInfo4Item returns for one item. The result holds only that item's rows, in
 * insertion order. Thumbnail urls depend on StaticData.module_assets, while sources and
 * descriptions pass through unchanged.
 */
package com.sylerel.medical.app.data.models

import android.content.ContentValues
import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.data.providers.RefContentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepoImagesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun addImage(itemId: Int, urlSmall: String, urlFull: String, description: String) {
        context.contentResolver.insert(RefContentContract.Images4Item.LIST_IMAGES_4_ITEM_URI, ContentValues().apply {
            // The stored idItem is offset by BuildConfig.URL_IAMGE_DELTA, while the tests query
            // with the plain item id; item 7 is found only because RepoImages applies the same
            // offset.
            put(RefContentProvider.COLUMN_ID_ITEM, BuildConfig.URL_IAMGE_DELTA + itemId)
            put("urlSmall", urlSmall)
            put("urlFull", urlFull)
            put("urlDescription", description)
        })
    }

    @Before
    fun addImages() {
        // Item 7 gets one asset-backed image and one remote one. Item 8 is inserted between them
        // to show that other items' rows are skipped and that order follows _ID.
        addImage(7, "file:///android_asset/m/7a_small.webp", "file:///android_asset/m/7a.webp", "Pitot tube")
        addImage(8, "https://img.example/8_small.webp", "https://img.example/8.webp", "Venturi meter")
        addImage(7, "https://img.example/7b_small.webp", "https://img.example/7b.webp", "Laminar flow")
    }

    @After
    fun resetAssets() {
        // module_assets is a static shared across tests, so it is reset here to keep one test's
        // setting from reaching the next.
        StaticData.module_assets = false
    }

    @Test
    fun imagesOfAnItemInOrderWithAssetThumbnailsFromTheBucket() {
        StaticData.module_assets = false

        val images = RepoImages.getImagesInfo4Item(context, 7)

        // With assets not bundled, the asset thumbnail is replaced by a remote bucket url and the
        // remote thumbnail stays as stored. The next assertion shows that full sources keep their
        // asset path.
        assertEquals(listOf("https://appimages.images.example/buckets258/7a_small.webp", "https://img.example/7b_small.webp"), images.map { it.url })
        assertEquals(listOf("file:///android_asset/m/7a.webp", "https://img.example/7b.webp"), images.map { it.source })
        assertEquals(listOf("Pitot tube", "Laminar flow"), images.map { it.description })
    }

    @Test
    fun assetThumbnailsKeptWhenAssetsAreBundled() {
        StaticData.module_assets = true

        val images = RepoImages.getImagesInfo4Item(context, 7)

        // With assets bundled, the asset thumbnail comes back exactly as stored.
        assertEquals("file:///android_asset/m/7a_small.webp", images[0].url)
    }

    @Test
    fun itemWithoutImagesGivesAnEmptyList() {
        // Item 9 has no rows, so the result is an empty list.
        assertTrue(RepoImages.getImagesInfo4Item(context, 9).isEmpty())
    }
}
