/*
 * One class implements many unrelated callback and adapter interfaces and keeps a single untyped
 * payload in `value`, whose type depends on the constructor used. Each secondary constructor fixes
 * `kind` and stores a matching object, such as an input stream, a content description, a flat
 * header list, camera details, a scroll view or an insets delegate. Each interface method casts
 * `value` to the type it expects, so calling a method on a holder built for another role fails
 * with ClassCastException. The only shared state is `value`: header helpers and setDelegate change
 * it in place, and the rest read it. Companion functions build a styled instance from theme
 * attributes and check whether a camera feature has a use case it needs.
 */
package app.dispatch

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import androidx.work.impl.WorkDatabase
import atomic.AtomicValue
import boundary.BoundaryCasts
import cache.ModelCache
import cachedloading.CachedLoader
import cameraerrors.CameraAccessFailure
import camerainfo.CameraDetails
import chain.ChainedFuture
import checks.Checks
import clipcompat.ContentUriApi25
import clipfallback.ContentUriHolder
import collections.IterableOps
import collections.ListOps
import collections.SetOps
import com.google.android.gms.internal.ads.T0_2
import com.google.android.gms.internal.ads.bL
import com.google.android.gms.internal.ads.pt
import com.google.android.gms.internal.ads.qw
import com.google.android.gms.internal.measurement.K7
import concat.StringConcat
import config.ConfigSource
import delegate.CompatDelegate
import feature.CameraFeature
import featuregroup.FeatureGroup
import featuregroup.UseCaseType
import featuretype.FeatureType
import featuretype.TypedFeature
import fragments.FragmentHost
import fragments.LaunchedFragment
import functions.Mapper
import futures.Completer
import futures.CompleterResolver
import geometry.InsetValues
import guards.Guards
import holders.ValueHolder
import http.HeaderList
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import listeners.EventDispatcher
import listeners.ListenerHandle
import loading.Loader
import loading.LoaderFactory
import loading.LoaderRegistry
import logging.Logger
import measurement.EventCallback
import measurement.EventLogger
import measurement.ResponseCallback
import measurement.ResponseHandler
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import provision.InstanceProvider
import readers.ByteReader
import readers.EndOfStreamException
import readers.StateError
import reflectutil.FitWindowsReflection
import resolution.ResolveResult
import resolution.Resolved
import resolution.Unresolved
import resolution.UnsupportedCombination
import resources.ResourceHelper
import results.ResultCallback
import sequencing.ConcurrentSequencer
import sequencing.CreationState
import shape.AbsoluteCornerSize
import shape.ShapeModel
import sqlite.HelperConfig
import sqlite.HelperFactory
import styles.Styleables
import tasks.SuccessCallback
import tasks.TaskEvent
import tasks.TaskSource
import textutil.Trimming
import usecase.BaseUseCase
import usecase.PreviewStreamUseCase
import usecase.SessionSettings
import usecase.StillCaptureUseCase
import validation.FeatureGroupValidator
import viewapi.FitSystemWindowsApi29
import viewsupport.ContentInfoSource
import viewsupport.FlingTarget
import viewsupport.InsetsBuilder
import viewsupport.InsetsBuilderApi29
import viewsupport.InsetsBuilderApi30
import viewsupport.InsetsBuilderApi31
import viewsupport.InsetsBuilderApi34
import viewsupport.InsetsBuilderApi35
import viewsupport.InsetsBuilderApi36
import viewsupport.InsetsBuilderLegacy
import viewsupport.InsetsCompat
import viewsupport.InsetsListener
import viewsupport.ViewSupport

// Multi-role holder: `kind` tells which role `value` plays for the interfaces below.
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : 
WebMessageListenerBoundaryInterface,
LoaderFactory,
ByteReader,
com.bumptech.glide.load.data.g_2,
ContentInfoSource,
InsetsListener,
CompleterResolver,
HelperFactory,
SuccessCallback,
ResultCallback,
InstanceProvider,
EventCallback,
ResponseCallback,
FlingTarget {

    /**
     * Kind 12 starts with an AtomicInteger at zero. Kind 18 starts with an empty list that add,
     * removeAll and buildHeaders use as alternating name and value entries. Every other kind gets
     * a ModelCache, which build later wraps in a CachedLoader.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            12 -> AtomicInteger(0)
            18 -> ArrayList<String?>(20)
            else -> ModelCache(11)
        }
    )

    /**
     * The Boolean is not stored, so `value` starts null and the caller must assign it, as
     * onPostMessage does for each message port.
     */
    constructor(kind: Int, value: Boolean) : this(kind, null)

    /**
     * Kind 17 keeps the handle that onSuccess reads, and a null handle fails at once in
     * requireNonNull.
     */
    constructor(handle: ListenerHandle) : this(17, null) {
        this.value = Objects.requireNonNull(handle)
    }

    /**
     * The sequencer argument is not kept. `value` holds the result of K7.d with PENDING, and
     * markCreated later reads it as an AtomicValue.
     */
    constructor(concurrentSequencer: ConcurrentSequencer) : this(2, null) {
        this.value = K7.d(CreationState.PENDING)
    }

    /**
     * Kind 23 keeps only the shape model. The three color lists and the integer are not stored,
     * and each rect edge must be non-negative before the model is assigned.
     */
    constructor(list: ColorStateList?, list2: ColorStateList?, list3: ColorStateList?, intVal: Int, inst: ShapeModel?, rect: Rect) : this(23, null) {
        Checks.checkNonNegative(rect.left)
        Checks.checkNonNegative(rect.top)
        Checks.checkNonNegative(rect.right)
        Checks.checkNonNegative(rect.bottom)
        this.value = inst
    }

    /**
     * Kinds 7, 6 and 19 store their argument as it is, and only the task source is null-checked
     * first. Kind 6 is the role that toString and the content accessors rely on.
     */
    constructor(taskSource: TaskSource) : this(7, null) { Objects.requireNonNull(taskSource); this.value = taskSource }
    constructor(info: ContentInfo) : this(6, null) { this.value = info }
    constructor(database: WorkDatabase) : this(19, null) { this.value = database }

    constructor(source: ConfigSource) : this(24, null) {
        Guards.checkNotNull(source)
        this.value = source
    }

    /**
     * From API 25 on, the content is wrapped in ContentUriApi25. Older devices get a
     * ContentUriHolder built with tag 9, but either way this holder's own kind is 8.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(8, null) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = ContentUriApi25(uri, description, linkUri)
        } else {
            this.value = ContentUriHolder(9, uri, description, linkUri)
        }
    }

    /**
     * Kind 27 requires a logger, which onEvent uses to record events.
     */
    constructor(logger: EventLogger) : this(27, null) {
        Objects.requireNonNull(logger)
        this.value = logger
    }

    constructor(initial: Boolean) : this(15, AtomicBoolean(initial))

    /**
     * A ChainedFuture accepts one completer: a second call finds the field already set and fails
     * checkState. The returned string only labels the chain.
     */
    override fun attachCompleter(completer: Completer): Any {
        val chain = this.value as ChainedFuture
        Checks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }
    override fun d() {}

    companion object {
        @JvmStatic
        fun setDelegate(holder: TaggedHolder, provider: InstanceProvider?) {
            if (holder.value != null) throw IllegalStateException()
            holder.value = provider
        }

        @JvmStatic
        fun createItemStyle(context: Context, styleResId: Int): TaggedHolder {
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            
            // This TypedArray must be recycled. That happens only after every read, including the
            // color lists, is done.
            val theme = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            val dimensionPixelOffset = theme.getDimensionPixelOffset(0, 0)
            val dimensionPixelOffset2 = theme.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset3 = theme.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset4 = theme.getDimensionPixelOffset(3, 0)
            
            // The Rect constructor takes left, top, right and bottom, so attribute 0 becomes left,
            // 2 becomes top, 1 becomes right and 3 becomes bottom. For example, offsets 4, 8, 6
            // and 2 at indices 0 to 3 give Rect(4, 6, 8, 2).
            val rect = Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4)
            val colorList1 = ResourceHelper.getColorStateList(context, theme, 4)
            val colorList2 = ResourceHelper.getColorStateList(context, theme, 9)
            val colorList3 = ResourceHelper.getColorStateList(context, theme, 7)
            val dimensionPixelSize = theme.getDimensionPixelSize(8, 0)
            val resourceId = theme.getResourceId(5, 0)
            val resourceId2 = theme.getResourceId(6, 0)
            val cornerSize = AbsoluteCornerSize(0)
            
            // Attribute 5 gives the base theme for the shape lookup. A style id of 0 leaves the
            // wrapper on the context's own theme.
            val wrapper = ContextThemeWrapper(context, resourceId)
            // The overlay in attribute 6 is applied only when one is set, and force=true lets it
            // override values the base theme already defines.
            if (resourceId2 != 0) {
                wrapper.theme.applyStyle(resourceId2, true)
            }

            // The shape appearance is resolved against the wrapped theme, and its corners default
            // to an absolute size of 0 where the style gives none.
            val nBuilder = ShapeModel.builderFrom(wrapper.obtainStyledAttributes(Styleables.shapeAppearance), cornerSize)
            val modelApp = nBuilder.build()
            
            theme.recycle()
            // The constructor checks that every rect edge is non-negative, so a style with a
            // negative offset fails here.
            return TaggedHolder(colorList1, colorList2, colorList3, dimensionPixelSize, modelApp, rect)
        }

        @JvmStatic
        fun findUnsupportedCombination(feature: CameraFeature, list: List<BaseUseCase>): UnsupportedCombination? {
            // any1 checks for still capture, any2 accepts a PreviewStreamUseCase or any element
            // K7.o accepts, and any3 accepts only elements K7.o accepts.
            val any1 = list.any { it is StillCaptureUseCase }
            val any2 = list.any { it is PreviewStreamUseCase || K7.o(it) }
            val any3 = list.any { K7.o(it) }

            val preview = UseCaseType.PREVIEW
            val videoCapture = UseCaseType.VIDEO_CAPTURE
            val imageCapture = UseCaseType.IMAGE_CAPTURE
            val imageAnalysis = UseCaseType.IMAGE_ANALYSIS

            var error: String? = null

            // The branch is chosen by enum ordinal, so reordering the FeatureType constants
            // changes which check each feature gets.
            when (feature.getFeatureType().ordinal) {
                0 -> { if (!any2) error = "$preview or $videoCapture" }
                1 -> { if (!any2) error = "$preview or $videoCapture or $imageAnalysis" }
                2 -> {
                    val typed = feature as TypedFeature
                    throw NullPointerException()
                }
                3 -> { if (!any1) error = imageCapture.toString() }
                4 -> { if (!any3) error = videoCapture.toString() }
                else -> throw StateError(19, 0.toByte())
            }

            // The error string names every use-case type that would have met the requirement,
            // joined with "or".
            return if (error != null) UnsupportedCombination(error, feature) else null
        }
    }

    /**
     * Turns the map of permissions and grant flags into the parallel arrays that
     * onRequestPermissionsResult expects. Both arrays come from the same map, so index i in each
     * refers to one entry.
     */
    override fun onActivityResult(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val map = o as Map<String, Boolean>
        val permissions = map.keys.toTypedArray()
        val grantResults = ArrayList(map.values)
        val intArray = IntArray(grantResults.size)
        for (i in intArray.indices) {
            // Granted becomes 0 and denied becomes -1, the values PackageManager uses for
            // PERMISSION_GRANTED and PERMISSION_DENIED.
            intArray[i] = if (grantResults[i]) 0 else -1
        }

        val host = this.value as FragmentHost
        // Launch records come out in first-in order. An empty queue means no request is pending,
        // so the result is logged and dropped.
        val launched = host.launchedFragments.pollFirst() as LaunchedFragment?
        if (launched == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }

        val s = launched.who
        // The fragment is looked up by its `who` key. If it has since been removed, only a warning
        // is logged.
        val fragment = host.fragmentStore.findByWho(s)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $s")
        } else {
            fragment.onRequestPermissionsResult(launched.requestCode, permissions, intArray)
        }
    }

    /**
     * Only a null or empty first argument is accepted, and any other value throws. The cast runs
     * before that check, so a holder of another role fails with ClassCastException first.
     */
    override fun onEvent(s: String?, bundle: Bundle?, s1: String?) {
        val empty = TextUtils.isEmpty(s)
        val logger = this.value as EventLogger
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent("auto", bundle, "_err")
    }
    /**
     * All five response parts are passed to the stored handler without change.
     */
    override fun onResponse(s: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
        (this.value as ResponseHandler).handleResponse(s, code, error, body, headers)
    }

    /**
     * A null `value` means setDelegate has not supplied a provider yet, so this throws instead of
     * returning null.
     */
    override fun get(): Any? {
        val provider = this.value as InstanceProvider? ?: throw IllegalStateException()
        return provider.get()
    }

    /**
     * Tells the WebView boundary that this listener takes part in web message listening and
     * array-buffer payloads. onPostMessage relies on the second feature when it reads typed
     * payloads.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * InputStream.skip may skip fewer bytes than asked, or none, so this loops until the count is
     * used up. When skip makes no progress, reading one byte tells a stall apart from end of
     * stream. For example, asking for 10 bytes from a 4-byte stream skips 4, then read returns -1,
     * and the result is 4.
     */
    override fun skip(l: Long): Long {
        // A negative request skips nothing and returns 0 without touching the stream.
        if (l < 0) return 0L
        var toSkip = l
        while (toSkip > 0) {
            val skipped = (this.value as InputStream).skip(toSkip)
            if (skipped <= 0) {
                val oneByte = (this.value as InputStream).read()
                if (oneByte == -1) {
                    return l - toSkip
                }
                toSkip--
            } else {
                toSkip -= skipped
            }
        }
        return l - toSkip
    }

    override fun create(config: HelperConfig): Any? {
        return (this.value as Mapper).apply(config)
    }

    /**
     * Resets the position to 0 so the caller reads from the start. The same buffer object is
     * returned on every call.
     */
    override fun j(): Any {
        val buf = (this.value as ByteBuffer)
        (buf as Buffer).position(0)
        return buf
    }

    override fun build(registry: LoaderRegistry): Loader {
        return CachedLoader(this.value as ModelCache)
    }

    /**
     * read gives 0 to 255 or -1. Only -1 is treated as end of stream, so a 0 byte is returned as a
     * normal value.
     */
    override fun getUInt8(): Short {
        val b = (this.value as InputStream).read()
        if (b == -1) throw EndOfStreamException()
        return b.toShort()
    }
    override fun getFlags(): Int {
        return (this.value as ContentInfo).flags
    }
    override fun getWrapped(): ContentInfo {
        return this.value as ContentInfo
    }
    override fun getSource(): Int {
        return (this.value as ContentInfo).source
    }

    /**
     * Turns an incoming boundary message into local types and sends text payloads that are JSON
     * objects to the stored bridge.
     */
    override fun onPostMessage(view: WebView?, handler: InvocationHandler?, uri: Uri?, isMainFrame: Boolean, replyHandler: InvocationHandler?) {
        val message = BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, handler) as WebMessageBoundaryInterface
        val ports = message.ports
        // Each port is wrapped in a kind-11 holder whose `value` is set right after construction,
        // since that constructor stores nothing.
        val wrappedPorts = arrayOfNulls<TaggedHolder>(ports.size)
        for (i in ports.indices) {
            val port = TaggedHolder(11, false)
            port.value = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            wrappedPorts[i] = port
        }

        val data: MessageData?
        if (WebViewSupport.arrayBufferFeature.isSupported()) {
            val payload = BoundaryCasts.castTo(WebMessagePayloadBoundaryInterface::class.java, message.messagePayload) as WebMessagePayloadBoundaryInterface
            data = when (payload.type) {
                0 -> MessageData(payload.asString)
                1 -> MessageData(payload.asArrayBuffer)
                else -> null
            }
        } else {
            data = MessageData(message.data)
        }

        if (data != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface = BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyHandler) as JsReplyProxyBoundaryInterface
            val peer = replyProxy.getOrCreatePeer(PeerFactory(0, replyProxy)) as ReplyProxy
            val adsBridge = this.value as pt
            val type = data.type
            // Only text payloads go on to be parsed, and an array-buffer payload stops here with
            // IllegalStateException.
            if (type != 0) {
                val expected = when (type) {
                    0 -> "String"
                    1 -> "ArrayBuffer"
                    else -> "Unknown"
                }
                throw IllegalStateException(StringConcat.appendAll(StringBuilder("Wrong data accessor type detected. "), expected, " expected, but got ", "String"))
            }
            val text = data.text
            val bridgeTarget = adsBridge.Y as T0_2
            // The text must be a JSON object with a string "method" and an object "data", for
            // example {"method":"m","data":{}}. A missing key or malformed text throws
            // JSONException, which is logged, and the message is dropped.
            try {
                val json = JSONObject(text)
                val method = json.getString("method")
                val payloadJson = json.getJSONObject("data")
                (bridgeTarget.Z as qw).e(method, payloadJson)
            } catch (e1: JSONException) {
                bL.r("Error parsing JS message", e1)
            }
        }
    }

    /**
     * Clears the pending flag and takes the current event together under the state's lock, so no
     * other thread sees one change without the other. Dispatch happens after the lock is released,
     * and a null event means nothing is sent.
     */
    override fun onSuccess(o: Any?) {
        val state = (this.value as ListenerHandle).state
        val event: TaskEvent?
        
        synchronized(state) {
            state.pending = false
            event = (state.holder as ValueHolder).item as TaskEvent?
        }
        
        if (event != null) {
            (state.dispatcher as EventDispatcher).dispatch(event, 2441)
        }
    }

    /**
     * Pairs are stored flat as name, value, name, value, so a name is always at an even index.
     * Only the value is trimmed.
     */
    fun add(name: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val list = this.value as ArrayList<String?>
        list.add(name)
        list.add(Trimming.trim(value).toString())
    }

    /**
     * Big-endian: the first byte read becomes the high byte. Kotlin evaluates the left operand
     * first, so bytes 0x01 then 0x02 give 258.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    suspend fun beginCreating() {
        throw NullPointerException()
    }

    /**
     * Loops because one read may return fewer bytes than asked for. It stops at i1 bytes or end of
     * stream and returns the count actually read. For example, asking for 8 bytes from a 5-byte
     * stream returns 5, and an i1 of 0 or less returns 0 without reading.
     */
    override fun read(i1: Int, bs: ByteArray?): Int {
        var bytesRead = 0
        var result = 0
        while (bytesRead < i1) {
            result = (this.value as InputStream).read(bs, bytesRead, i1 - bytesRead)
            if (result == -1) {
                break
            }
            bytesRead += result
        }
        // End of stream is an error only when not a single byte was read, so a short final read is
        // still returned normally.
        if (bytesRead == 0 && result == -1) {
            throw EndOfStreamException()
        }
        return bytesRead
    }

    /**
     * Only kind 6 holds a ContentInfo, so the other kinds fall back to the default identity
     * string.
     */
    override fun toString(): String {
        return if (this.kind == 6) {
            "ContentInfoCompat{" + (this.value as ContentInfo) + "}"
        } else {
            super.toString()
        }
    }

    /**
     * The flat list is passed on in storage order, so names and values stay in alternating
     * positions.
     */
    fun buildHeaders(): HeaderList {
        @Suppress("UNCHECKED_CAST")
        return HeaderList((this.value as ArrayList<String?>).toTypedArray())
    }

    /**
     * Names are compared without regard to case, and each match removes the name and its value.
     * The index steps back by 2 before the usual +2, so the pair that shifts into place is checked
     * next. For example, removing "a" from [A,1,a,2,B,3] leaves [B,3].
     */
    fun removeAll(s: String) {
        var i = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val list = this.value as ArrayList<String?>
            if (i >= list.size) break

            if (s.equals(list[i] as String?, ignoreCase = true)) {
                list.removeAt(i)
                list.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Searches subsets of `list` from index intVal onward, trying first with list[intVal] included
     * and then without it, and returns the first subset that resolves. Earlier entries therefore
     * take priority. For [A,B] the order tried is {A,B}, {A}, {B}, {}, and n candidates can lead
     * to 2^n leaf checks. list2 holds the features chosen so far.
     */
    fun resolveByPriority(settings: SessionSettings, list: ArrayList<CameraFeature>, intVal: Int, list2: List<CameraFeature>): ResolveResult {
        if (intVal >= list.size) {
            // At a leaf, the session's own features are combined with the chosen ones, and that
            // combined set is what gets checked and returned.
            val linkedHashSet = SetOps.setPlus(settings.features, list2)
            Logger.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = $linkedHashSet, useCases = ${settings.useCases}")

            val arrayList = ArrayList<FeatureType?>(IterableOps.collectionSizeOrDefault(linkedHashSet, 10))
            for (obj in linkedHashSet) {
                arrayList.add((obj as CameraFeature).getFeatureType())
            }

            // A group may hold at most one feature of each type. Two features of the same type
            // make this candidate Unresolved.
            for (type in ListOps.distinct(arrayList)) {
                val sameType = ArrayList<CameraFeature>()
                for (obj2 in linkedHashSet) {
                    if ((obj2 as CameraFeature).getFeatureType() == type) {
                        sameType.add(obj2)
                    }
                }
                if (sameType.size > 1) {
                    return Unresolved.INSTANCE
                }
            }

            val group = FeatureGroup(linkedHashSet)
            val cameraDetails = this.value as CameraDetails
            
            // Each feature must report itself supported for these settings and this camera, and
            // the first one that isn't ends the candidate.
            for (feature in linkedHashSet) {
                if (!(feature as CameraFeature).isSupported(settings, cameraDetails)) {
                    Logger.debug("CameraInfoInternal", "$feature is not supported.")
                    return Unresolved.INSTANCE
                }
            }

            // The validator signals rejection by throwing. Both kinds of exception count as
            // Unresolved, and each is logged only when debug level 3 is enabled for the tag.
            try {
                FeatureGroupValidator.validate(cameraDetails, settings, group)
            } catch (e1: IllegalArgumentException) {
                val tag = Logger.tagFor("CameraInfoInternal")
                if (Logger.isLoggable(3, tag)) {
                    Log.d(tag, "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e1)
                }
                return Unresolved.INSTANCE
            } catch (e1: CameraAccessFailure) {
                val tag = Logger.tagFor("CameraInfoInternal")
                if (Logger.isLoggable(3, tag)) {
                    Log.d(tag, "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e1)
                }
                return Unresolved.INSTANCE
            }
            return Resolved(FeatureGroup(linkedHashSet))
        }

        val next = list[intVal]
        val lastElement = ListOps.listPlus(list2, next)
        val nextIndex = intVal + 1

        val res1 = resolveByPriority(settings, list, nextIndex, lastElement)
        if (res1 is Resolved) {
            return res1
        }
        return resolveByPriority(settings, list, nextIndex, list2)
    }

    fun markCreated() {
        val state = this.value as AtomicValue
        // getAndSet swaps in CREATED and returns the old state in one atomic step, so no other
        // thread can change the state between the read and the write.
        if (AtomicValue.updater.getAndSet(state, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * A zero velocity starts nothing and returns false. Otherwise any running fling is stopped
     * first, and the velocity is truncated toward zero to an Int before it is passed on.
     */
    override fun startFling(f: Float): Boolean {
        if (f == 0.0f) return false
        stopFling()
        (this.value as NestedScrollView).j(f.toInt())
        return true
    }
    /**
     * Returns the view's vertical scroll factor with its sign reversed.
     */
    override fun getScaledScrollFactor(): Float {
        return -(this.value as NestedScrollView).verticalScrollFactorCompat
    }
    override fun stopFling() {
        (this.value as NestedScrollView).p0.abortAnimation()
    }

    override fun getClip(): ClipData? {
        return (this.value as ContentInfo).clip
    }
    
    /**
     * Positions the action-mode view against the incoming insets, may clear the top system-window
     * inset, and then lets the view apply the result. Margins and content offsets change only
     * while that view is shown.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        var result = insets
        val oldTop = insets.getTopInset()
        val compatDelegate = this.value as CompatDelegate
        var newTop = insets.getTopInset()
        val actionView = compatDelegate.actionModeView
        
        if (actionView != null && actionView.layoutParams is ViewGroup.MarginLayoutParams) {
            val mp = compatDelegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            var updateMargins = false
            
            if (compatDelegate.actionModeView.isShown) {
                // The two rects are created once on the delegate and reused on every later call.
                if (compatDelegate.tempRect == null) {
                    compatDelegate.tempRect = Rect()
                    compatDelegate.tempInsetRect = Rect()
                }
                val modelRect = compatDelegate.tempRect
                val baseChildRect = compatDelegate.tempInsetRect
                modelRect.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset())
                
                // Each adjusted margin is the part of these insets that the fitted child rect does
                // not already cover, clamped at 0. For example, an inset of 48 against a child
                // left of 0 gives a margin of 48, and against 60 gives 0.
                val contentInsetsInfo = insets.impl.getInsets(2)
                val group = compatDelegate.subDecor
                val sdk = Build.VERSION.SDK_INT
                
                if (sdk >= 29) {
                    val lookedUp = FitWindowsReflection.lookedUp
                    FitSystemWindowsApi29.compute(group, modelRect, baseChildRect)
                } else {
                    val computeFitSystemWindowsMethod = FitWindowsReflection.lookedUp
                    // Reflection lookup runs only once, because the flag is set before trying. A
                    // missing method is therefore not searched for again, and later calls skip the
                    // fitting step.
                    if (!computeFitSystemWindowsMethod) {
                        FitWindowsReflection.lookedUp = true
                        try {
                            val classArray = arrayOf(Rect::class.java, Rect::class.java)
                            val javaClass = View::class.java
                            val method = javaClass.getDeclaredMethod("computeFitSystemWindows", *classArray)
                            FitWindowsReflection.method = method
                            // computeFitSystemWindows is looked up with getDeclaredMethod and may
                            // not be public, so it is made accessible before invoke.
                            if (!method.isAccessible) {
                                method.isAccessible = true
                            }
                        } catch (nsme: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val computeFitSystemWindowsMethod2 = FitWindowsReflection.method
                    if (computeFitSystemWindowsMethod2 != null) {
                        try {
                            computeFitSystemWindowsMethod2.invoke(group, modelRect, baseChildRect)
                        } catch (ex: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", ex)
                        }
                    }
                }

                val leftInset = baseChildRect.left
                val topInset = baseChildRect.top
                val rightInset = baseChildRect.right
                val bottomInset = baseChildRect.bottom
                
                val leftInsetAdjusted = Math.max(0, contentInsetsInfo.left - leftInset)
                val topInsetAdjusted = Math.max(0, contentInsetsInfo.top - topInset)
                val rightInsetAdjusted = Math.max(0, contentInsetsInfo.right - rightInset)
                val bottomInsetAdjusted = Math.max(0, contentInsetsInfo.bottom - bottomInset)
                
                val finalContentInset = InsetValues.of(leftInsetAdjusted, topInsetAdjusted, rightInsetAdjusted, bottomInsetAdjusted)

                // Layout params are reassigned only when a horizontal margin really changed, which
                // avoids triggering a new layout on every inset pass.
                if (mp.leftMargin != finalContentInset.left || mp.rightMargin != finalContentInset.right) {
                    mp.leftMargin = finalContentInset.left
                    mp.rightMargin = finalContentInset.right
                    updateMargins = true
                }
                
                val contentLeft = modelRect.left - finalContentInset.left
                val contentTop = modelRect.top
                val contentRight = modelRect.right - finalContentInset.right
                
                compatDelegate.actionModeView.apply {
                    G0 = contentLeft
                    H0 = contentTop
                    I0_3 = contentRight
                    k()
                }
                
                // When the action mode does not overlay the content and there is a top inset, the
                // top inset is cleared to 0 for what gets passed on.
                if (!compatDelegate.overlayActionMode && modelRect.top > 0) {
                    newTop = 0
                }
            }
            
            if (updateMargins) {
                compatDelegate.actionModeView.layoutParams = mp
            }
        }

        // The insets are rebuilt only when the top value changed. Builders are checked from the
        // newest API down, so the highest level the device meets is used.
        if (oldTop != newTop) {
            val left = insets.getLeftInset()
            val right = insets.getRightInset()
            val bottom = insets.getBottomInset()
            
            val sdk = Build.VERSION.SDK_INT
            val builder: InsetsBuilder = when {
                sdk >= 36 -> InsetsBuilderApi36(insets)
                sdk >= 35 -> InsetsBuilderApi35(insets)
                sdk >= 34 -> InsetsBuilderApi34(insets)
                sdk >= 31 -> InsetsBuilderApi31(insets)
                sdk >= 30 -> InsetsBuilderApi30(insets)
                sdk >= 29 -> InsetsBuilderApi29(insets)
                else -> InsetsBuilderLegacy(insets)
            }
            builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom))
            result = builder.build()
        }

        val viewMap = ViewSupport.viewMap
        val windowInsets = result.toWindowInsets()
        if (windowInsets != null) {
            // The view gets to apply the insets itself. If it returns something different, that
            // becomes the result, wrapped for this view.
            val applied = view.onApplyWindowInsets(windowInsets)
            if (!applied.equals(windowInsets)) {
                result = InsetsCompat.wrap(view, applied)
            }
        }
        return result
    }
}
