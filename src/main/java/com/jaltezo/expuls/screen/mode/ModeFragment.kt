/*
 * Shows one mode, looked up by the id in the fragment arguments among AppState.modes. The screen
 * has its name, an image slider built from the img src values in its HTML description, and the
 * description text with those images removed. A single button acts by its current label: it opens
 * the files screen, runs a timed chunk stream for unpack or check, or opens the file at
 * AppState.lastUrl in an external app. A flag in the navigation back stack's saved state starts a
 * download only while AppState.firstLaunch is true, and the observer then clears that flag.
 * Progress UI goes through showProgress and updateProgress, while showDownloadButton undoes
 * showProgress, and every Rx subscription lives in disposables until onDestroy clears it.
 */
package com.jaltezo.expuls.screen.mode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mode.model.ModeInfo
import app.state.AppState
import app.mode.CheckTimerMapper
import app.mode.ModeCheckObserver
import app.mode.ModeDownloadCallback
import app.mode.ModePlayObserver
import app.mode.ModeProgressListener
import app.mode.NoOpAction
import app.mode.NoOpCallback
import app.mode.SliderAdapter
import app.mode.UnpackTimerMapper

import com.google.android.material.button.MaterialButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

import tates.guns.R

/**
 * Fragment that displays detailed information about selected mode.
 */
class ModeFragment : Fragment() {
  companion object {
    /**
     * Inclusive bounds for the total delay drawn per unpack or check run, which is split by
     * integer division across the chunks; for example 1500 over 39 chunks gives 38 per chunk.
     */
    val delayRange = IntRange(1500, 6000)
    /**
     * Inclusive bounds, so a run has between 21 and 39 chunks.
     */
    val chunkCountRange = IntRange(21, 39)

    /**
     * Undoes showProgress from outside the fragment; it needs the view fields, so it works only
     * after onViewCreated has assigned them.
     */
    fun showDownloadButton(fragment: ModeFragment) {
      fragment.progressBarLoading.visibility = View.INVISIBLE
      fragment.textViewStatus.visibility = View.INVISIBLE
      fragment.buttonDownload.visibility = View.VISIBLE
    }
  }

  lateinit var modeName: TextView

  lateinit var buttonBack: ImageView
  lateinit var recyclerViewSlider: RecyclerView
  lateinit var imageViewArrowNext: ImageView
  lateinit var imageViewArrowPrevious: ImageView

  lateinit var textViewDescription: TextView
  lateinit var buttonDownload: MaterialButton
  lateinit var progressBarLoading: ProgressBar
  lateinit var textViewStatus: TextView

  /**
   * Assigned in onViewCreated; if no mode in AppState.modes has the argument id, the non-null
   * assertion there throws.
   */
  lateinit var mode: ModeInfo

  /**
   * Adapter for SliderViews.
   */
  val sliderAdapter = SliderAdapter()

  /**
   * Disposables for RxJava functionality.
   */
  val disposables = CompositeDisposable()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_mode, container, false)
  }

  override fun onDestroy() {
    f.s.a.a()

    // Disposing every pending timer stream stops chunk results from reaching observers that hold
    // this fragment after it is destroyed.
    disposables.clear()

    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val modeId = arguments?.getInt(getString(R.string.mod_id))

    // With no arguments modeId is null, the predicate matches nothing and the assertion throws.
    mode = AppState.modes.firstOrNull { modeId != null && it.id == modeId }!!

    modeName = view.findViewById(R.id.textViewModeName)
    modeName.text = mode.name

    buttonBack = view.findViewById(R.id.imageViewButtonBack)
    // Moves to CatalogFragment on clicking
    buttonBack.setOnClickListener {
      findNavController()
        .navigate(R.id.action_fragmentMode_to_fragmentCatalog, null)
    }

    imageViewArrowNext = view.findViewById(R.id.imageViewSliderNext)
    imageViewArrowPrevious = view.findViewById(R.id.imageViewSliderPrevious)
    recyclerViewSlider = view.findViewById(R.id.recyclerViewSlider)

    // Getting image urls from description
    val urls = LinkedHashSet<String>()
    // The set drops repeated image addresses but keeps their order of appearance, which becomes
    // the slider order.
    val urlMatcher = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(mode.description)
    while (urlMatcher.find()) {
      // group() with no index returns the whole match, so for src="a.png" (11 characters) the
      // range 5..9 yields a.png.
      val url = urlMatcher.group()
      // Cutting off the leading src=" and the closing quote
      urls.add(url.substring(5..url.length - 2))
    }
    // Setting adapter data for slider
    sliderAdapter.urls.clear()
    sliderAdapter.urls.addAll(urls)
    // The list is replaced in place, so the adapter must be told its whole data set changed.
    sliderAdapter.notifyDataSetChanged()

    recyclerViewSlider.adapter = sliderAdapter
    // Modifying layout manager for slider
    recyclerViewSlider.layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
      // Turns off swiping, so only the arrow listeners move the slider and the local position
      // stays in step with what is shown.
      override fun canScrollHorizontally(): Boolean {
        return false
      }
    }

    // Position of current item on slider
    var position = 0
    // Starts the slider at the first image, matching position 0.
    recyclerViewSlider.scrollToPosition(0)

    // Setting click listeners to arrows
    imageViewArrowNext.setOnClickListener {
      // Scrolling slider to next item
      if (position < sliderAdapter.itemCount - 1) {
        // Moves forward until the last item.
        position++
      } else {
        // Wraps around; with 3 images, pressing next at position 2 returns to 0.
        position = 0
      }

      recyclerViewSlider.scrollToPosition(position)
    }
    imageViewArrowPrevious.setOnClickListener {
      // Scrolling to previous item
      if (position > 0) {
        position--
      } else {
        // Wraps from the first image to the last one.
        position = sliderAdapter.itemCount - 1
      }

      recyclerViewSlider.scrollToPosition(position)
    }

    // Getting html paragraphs from mode description
    textViewDescription = view.findViewById(R.id.textViewDescription)
    // Cleaning text from image tags
    var html = mode.description
    // Matches whole img tags, including an optional onload attribute, so they can be removed
    // before the HTML is rendered as text.
    val pattern = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>")
    var matcher = pattern.matcher(html)
    while (matcher.find()) {
      html = matcher.replaceAll("")
    }
    // The flags overload exists from API 24; older versions use the single-argument form.
    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
      Html.fromHtml(html)
    }
    // Setting finished paragraphs as description of mode
    textViewDescription.text = text

    buttonDownload = view.findViewById(R.id.buttonDownloadMode)
    // The action depends on the current button text
    buttonDownload.setOnClickListener { v ->
      val button = v as Button

      // Labels are compared with string resources, so the same button performs whichever step its
      // current text names.
      if (button.text == getString(R.string.download)) {
        // Asking for permission to read files
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        }
        // Asking for permission to write files
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }

        // Navigating to action
        val bundle = Bundle()
        // Uses the same key that this fragment reads its own mode id from.
        bundle.putInt(getString(R.string.mod_id), mode.id)
        findNavController()
          .navigate(R.id.action_fragmentMode_to_fragmentFiles, bundle)
      } else if (button.text == getString(R.string.unpack)) {
        updateProgress(0)
        showProgress()

        // random() on an IntRange picks from both ends inclusive.
        val chunkCount = chunkCountRange.random()
        val delay = delayRange.random()
        val chunks = ArrayList<Int>()
        // Chunk numbers run from 1 to chunkCount; the observer gets both the count and the list.
        for (i in 1..chunkCount) {
          chunks.add(i)
        }

        // Emitting chunk numbers on io thread and handling them on main thread
        disposables.add(
          Observable.fromIterable(chunks)
            .concatMap(UnpackTimerMapper(delay / chunkCount))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ModeCheckObserver(this, chunkCount, chunks))
        )
      } else if (button.text == getString(R.string.check)) {
        updateProgress(0)
        showProgress()

        val chunkCount = chunkCountRange.random()
        val delay = delayRange.random()
        val chunks = ArrayList<Int>()
        for (i in 1..chunkCount) {
          chunks.add(i)
        }

        // concatMap handles chunks one at a time in order, each waiting through the mapper's delay
        // before the next one starts.
        disposables.add(
          Observable.fromIterable(chunks)
            .concatMap(CheckTimerMapper(delay / chunkCount))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ModePlayObserver(this, chunkCount, chunks))
        )
      } else if (button.text == getString(R.string.play)) {
        // Holds the full file path stored when the download started; the assertion throws if no
        // download has run in this process.
        val lastUrl = AppState.lastUrl!!
        // Keeps the part after the last slash, so /dir/Download/pack.mcpack becomes pack.mcpack.
        val name = lastUrl.substring(lastUrl.lastIndexOf("/") + 1, lastUrl.length)
        val intent = Intent(Intent.ACTION_VIEW).apply {
          val context = requireContext()
          val path = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
          // FileProvider only builds the uri if the authority matches a provider declared for this
          // app and the file lies under one of its configured paths.
          val uri = FileProvider.getUriForFile(context, "tates.guns.provider", File(path, name))
          type = ".mcpack"
          // Lets the receiving app read the content uri without storage permission.
          addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          putExtra(Intent.EXTRA_STREAM, uri)
          // Looks up the MIME type from the uri's extension and falls back to text/plain when none
          // is known.
          MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())).also { mime ->
            setDataAndType(uri, mime ?: "text/plain")
          }
          // Limits the intent to that one package rather than any app that handles the type.
          setPackage("com.mojang.minecraftpe")
        }

        requireContext().startActivity(Intent.createChooser(intent, "Open with"))
      }
    }

    // Null when there is no current back stack entry; the observer below then never runs.
    val liveData = findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("shouldDownload")
    liveData?.observe(viewLifecycleOwner) { shouldDownload ->
      if (shouldDownload && AppState.firstLaunch) {
        // A selected item must exist when the flag arrives, or the assertion throws.
        val item = AppState.selectedItem!!
        val url = item.url
        // Download directory plus separator plus file name; it is kept as lastUrl for the play
        // action.
        val path = "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path}${File.separator}${item.fileName}"
        AppState.lastUrl = path
        updateProgress(0)
        showProgress()
        val r = b.c.n.a(b.c.n.e_2(url, requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path, item.fileName))
        r.m = NoOpAction
        r.n = NoOpCallback
        r.k = ModeProgressListener(this)
        r.l = ModeDownloadCallback(this)

        // Request id is derived from the MD5 of url, directory and file name
        val input = "${r.a}${File.separator}${r.b}${File.separator}${r.c}"
        var hash: ByteArray? = null
        try {
          hash = MessageDigest.getInstance("MD5").digest(input.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
          // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
          // rethrown as unchecked ones.
          throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
          throw RuntimeException("UnsupportedEncodingException", e)
        }
        val hexString = StringBuilder(2 * hash!!.size)
        for (byte in hash) {
          // Bytes are signed, so masking maps -1 to 255, which prints as ff.
          val hex = 0xFF and byte.toInt()
          // Pads values below 16, so 0x0a prints as 0a and the string is always 32 characters
          // long.
          if (hex < 0x10) {
            hexString.append("0")
          }
          hexString.append(Integer.toHexString(hex))
        }
        // The hex string is reduced to an Int through String.hashCode.
        r.o = hexString.toString().hashCode()

        val d = b.c.m.b_2.a()
        // Adding request to download queue
        d.a[r.o] = r
        r.p = b.c.h_2.QUEUED
        r.d = d.b.incrementAndGet()
        // Asynchronously executing requests
        r.e = (b.c.i.a.a().a as b.c.i.b_2).a.submit(b.c.m.c(r))

        // Clearing the flag keeps later emissions of the saved-state value from starting another
        // download.
        AppState.firstLaunch = false
      }
    }
    // Assigned after the observer is registered; LiveData only delivers once the view lifecycle is
    // started, which comes after onViewCreated returns, so updateProgress finds these fields set.
    progressBarLoading = view.findViewById(R.id.progressBarLoadingFile)
    textViewStatus = view.findViewById(R.id.textViewStatus)
  }

  /**
   * Shows progress bar to the screen.
   */
  fun showProgress() {
    // Hides the button during a run, so another action cannot start until showDownloadButton shows
    // it again.
    buttonDownload.visibility = View.INVISIBLE
    progressBarLoading.visibility = View.VISIBLE
    textViewStatus.visibility = View.VISIBLE
  }

  /**
   * Updates progress bar with new data.
   *
   * @param progress The current progress, measured in percents (value 0-100).
   */
  fun updateProgress(progress: Int) {
    progressBarLoading.progress = progress
    // The status mirrors the bar as a percentage, so 42 shows as 42%.
    textViewStatus.text = "$progress%"
  }
}
