/*
 * Shows one lead's profile, loaded by LeadProfileViewModel for the "LeadAccountID" string extra of
 * the starting intent, and fills the views in onProfileLoaded each time the leadProfile LiveData
 * delivers a result. Star ratings and note edits go back to the view model. Their results are
 * handled by observers that the first successful load registers once, and those observers share
 * isUpdatingRating, previousRating, notesInput and savedNotes with the UI handlers. EventBus
 * events open the questions, actions and edit screens through result launchers that reload the
 * profile on RESULT_OK, or open an engagement page in a web view. onCreate must inject before
 * super.onCreate and bind views before any result arrives, because every handler writes to the
 * bound views.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.velnevio.astho.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.analytics.ScreenTracker
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadProfileData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.ActionsAdapter
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.banners.BannerRequest
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ribbons.RibbonItem
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory
import com.velnevio.mydefaultpname.events.LeadActionsEvent
import com.velnevio.mydefaultpname.events.LeadEditEvent
import com.velnevio.mydefaultpname.events.LeadEngagementEvent
import com.velnevio.mydefaultpname.events.LeadQuestionsEvent
import com.velnevio.mydefaultpname.events.NotesEditEvent
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.menu.MenuDisplay
import com.velnevio.mydefaultpname.menu.dialogs.PopupMenuBuilder
import com.velnevio.mydefaultpname.requests.QueryParams
import com.velnevio.mydefaultpname.utils.DebugLog
import com.velnevio.mydefaultpname.utils.ui.ViewUtils
import dagger.android.AndroidInjection
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class LeadProfileActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    @Inject
    lateinit var viewModelFactory: LeadViewModelFactory

    private lateinit var viewModel: LeadProfileViewModel

    @BindView(R.id.lead_profile_lead_banners)
    lateinit var leadBannerLinearLayout: LinearLayout

    @BindView(R.id.lead_profile_lead_pic)
    lateinit var leadProfilePic: ImageView

    @BindView(R.id.lead_profile_lead_name)
    lateinit var leadName: AppCompatTextView

    @BindView(R.id.lead_profile_lead_designation)
    lateinit var leadDesignation: AppCompatTextView

    @BindView(R.id.lead_profile_lead_linkedin)
    lateinit var leadLinkedin: AppCompatImageView

    @BindView(R.id.lead_profile_lead_twitter)
    lateinit var leadTwitter: AppCompatImageView

    @BindView(R.id.lead_profile_lead_presentation)
    lateinit var leadPresentation: AppCompatImageView

    @BindView(R.id.lead_profile_lead_work)
    lateinit var leadWork: AppCompatTextView

    @BindView(R.id.lead_profile_lead_place)
    lateinit var leadPlace: AppCompatTextView

    @BindView(R.id.lead_profile_lead_rating)
    lateinit var leadRating: RatingBar
    private var isUpdatingRating: Boolean = false
    private var previousRating = 0f

    @BindView(R.id.lead_profile_lead_notes)
    lateinit var leadNotes: AppCompatTextView

    @BindView(R.id.lead_profile_lead_notes_detail)
    lateinit var leadNotesDetail: AppCompatTextView
    /**
     * Text from the notes dialog, kept until the notes update reports success so the observer can
     * show it without a reload.
     */
    private var notesInput: String = ""
    /**
     * Last notes known to be stored, either from the loaded profile or from a confirmed save; the
     * notes dialog starts from this text.
     */
    private var savedNotes: String = ""

    @BindView(R.id.lead_profile_lead_biography)
    lateinit var leadBiographyTitle: AppCompatTextView

    @BindView(R.id.lead_profile_lead_biography_Detail)
    lateinit var leadBiographyDetail: AppCompatTextView

    @BindView(R.id.llActions)
    lateinit var leadActions: RecyclerView

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    private lateinit var leadProfileData: LeadProfileData

    @BindView(R.id.tertiary_menu)
    lateinit var tertiaryMenuLayout: RelativeLayout

    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView

    @BindView(R.id.lead_profile_bottom_menu_background_iv)
    lateinit var bottomMenuBackground: RelativeLayout

    @BindView(R.id.tertiary_menu_icons)
    lateinit var tertiaryMenuIconLayout: LinearLayout

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    /**
     * Loader options for the profile photo that cache both on disk and in memory and respect EXIF
     * orientation.
     */
    private val imageOptions = ImageOptions.Builder()
        .apply {
            cacheOnDisc(true)
            cacheInMemory(true)
            considerExifParams(true)
        }
        .build()

    /**
     * Registered as a field initializer, since result launchers must be registered before the
     * activity is started. On RESULT_OK the profile is reloaded for the id the child screen
     * returns, and a missing id leaves the screen as it is.
     */
    private val formLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val id = it.data?.getStringExtra("LeadAccountID") ?: return@registerForActivityResult
            viewModel.loadLeadProfile(id)
        }
    }

    /**
     * Same reload behaviour as formLauncher, used only for the actions screen.
     */
    private val actionsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val id = it.data?.getStringExtra("LeadAccountID") ?: return@registerForActivityResult
                viewModel.loadLeadProfile(id)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelFactory exists before anything in the
        // base class can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_retrieval_profile)
        ButterKnife.bind(this)

        // The provider keeps the view model across configuration changes, so a rotation reuses the
        // loaded LiveData instead of creating a new one.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[LeadProfileViewModel::class.java]
        viewModel.leadProfile.observe(this, ::onProfileLoaded)

        // Without the extra nothing is loaded and the layout keeps its initial state.
        intent.getStringExtra("LeadAccountID")?.let { viewModel.loadLeadProfile(it) }

        bottomMenuBackground.background =
            resources.getDrawable(R.drawable.menu_navbar_blue, null)
        // When the configured menu is empty, the tertiary menu is collapsed to zero height rather
        // than built.
        val tertiaryMenuDefinitions = configInfo.leadProfileMenu

        if (tertiaryMenuDefinitions.isNotEmpty()) {
            val tertiaryAction = PopupMenuBuilder.Builder(this)
            tertiaryAction.setAppInfo(appInfo)
            tertiaryAction.setContext(EventScribeApplication.getAppContext())
            tertiaryAction.setUserSettings(userSettings)
            tertiaryAction.setFacebookUrl(appInfo.config.facebookURL)
            tertiaryAction.setTwitterUrl(configInfo.twitterURL)
            val menuConfig = MenuDisplay.MenuConfigBuilder()
            menuConfig.setActivity(this)
            menuConfig.setImageLoader(imageLoader)
            menuConfig.setAppInfo(appInfo)
            menuConfig.setMenuDefinitions(configInfo.leadProfileMenu)
            menuConfig.setBackgroundView(tertiaryMenuBackground)
            menuConfig.setMenuLayout(tertiaryMenuLayout)
            menuConfig.setIconLayout(tertiaryMenuIconLayout)
            menuConfig.setPopupMenuBuilder(tertiaryAction)
            menuConfig.build().display()
        } else {
            ViewUtils.setHeight(tertiaryMenuLayout, 0)
        }
    }

    /**
     * Runs for every state of the profile LiveData. LOADING shows the spinner, ERROR hides it and
     * shows the error message, and SUCCESS rebuilds every section from the new data, so a reload
     * after a child screen redraws the whole profile.
     */
    private fun onProfileLoaded(result: Result) {

        when (result.state) {
            Result.State.SUCCESS -> {
                // A SUCCESS result without data, or with another type, throws here.
                val data = result.data!! as LeadProfileData
                // Kept for the engagement event, which builds its link from this object's ids.
                leadProfileData = data

                val item = data.lead

                // With no lead in the data, the views keep whatever an earlier load set and only
                // the spinner is hidden.
                if (item != null) {
                    // The flag keeps a listener from an earlier load from sending this rating back.
                    isUpdatingRating = true
                    if (!item.stars.isNullOrEmpty()) {
                        // Only the first character of stars is read: "35" gives "3" and a rating
                        // of 3.0. A first character that is not a number makes toFloat throw
                        // NumberFormatException.
                        val rating = item.stars!!.substring(0, 1)
                        leadRating.rating = rating.toFloat()
                    } else {
                        leadRating.rating = 0f
                    }
                    isUpdatingRating = false

                    // The listener is replaced on each load. It reads the id from the intent, not
                    // the loaded lead, and sends the rating as a whole number, so 3.5 is sent as
                    // 3.
                    leadRating.onRatingBarChangeListener =
                        RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                            if (isUpdatingRating) return@OnRatingBarChangeListener
                            val leadAccountId = intent.getStringExtra("LeadAccountID") ?: return@OnRatingBarChangeListener
                            viewModel.setRatings(leadAccountId, rating.toInt())
                        }

                    // Records the rating at the start of a touch so that a rejected update can
                    // restore it. Returning false lets the RatingBar handle the touch itself.
                    leadRating.setOnTouchListener { _, event ->
                        if (isUpdatingRating) return@setOnTouchListener false

                        if(event?.action == MotionEvent.ACTION_DOWN){
                            previousRating = leadRating.rating
                        }

                        if(event?.action == MotionEvent.ACTION_UP){
                            Handler(Looper.getMainLooper())
                                .postDelayed(
                                    { if (!isUpdatingRating) isUpdatingRating = false },
                                    10
                                )
                        }
                        return@setOnTouchListener false
                    }

                    // Observed once: each reload would otherwise add an observer and replay the last
                    // result to it.
                    if (!viewModel.ratingResult.hasObservers()) viewModel.ratingResult.observe(this){result ->
                        when(result.state){
                            Result.State.SUCCESS -> {
                                // Only an explicit false restores the old rating. True or null
                                // leaves the user's new rating in place.
                                val success = result.data as Boolean?
                                // Restore the previous rating when the update was rejected
                                if (success != null && !success) {
                                    isUpdatingRating = true
                                    leadRating.rating = previousRating
                                    isUpdatingRating = false
                                }
                            }
                            Result.State.ERROR -> {
                                val error = result.error
                                // An ERROR result does not restore the earlier rating.
                                showAlert("Alert", error?.message)
                            }
                            else -> Unit
                        }
                    }

                    if (!item.photoURL.isNullOrEmpty()) {
                        leadProfilePic.visibility = View.VISIBLE
                        imageLoader.displayImage(
                            leadProfilePic,
                            item.photoURL,
                            imageOptions
                        )
                    } else {
                        leadProfilePic.visibility = View.GONE
                    }

                    // Each text field below follows the same rule: a null or empty value hides its
                    // view instead of showing an empty line.
                    if (!item.fulln.isNullOrEmpty()) {
                        leadName.text = item.fulln
                        leadName.visibility = View.VISIBLE
                    } else {
                        leadName.visibility = View.GONE
                    }

                    if (!item.pos.isNullOrEmpty()) {
                        leadDesignation.text = item.pos
                        leadDesignation.visibility = View.VISIBLE
                    } else {
                        leadDesignation.visibility = View.GONE
                    }

                    if (!item.org.isNullOrEmpty()) {
                        leadWork.text = item.org
                        leadWork.visibility = View.VISIBLE
                    } else {
                        leadWork.visibility = View.GONE
                    }

                    // Missing parts become empty strings so the joined text never contains "null".
                    val city = item.city.orEmpty()
                    val state = item.state.orEmpty()

                    // Both present gives "Springfield, IL", only one gives that one alone, and a
                    // blank value counts as missing, so "Springfield" with a blank state shows
                    // just "Springfield".
                    val cityState = if (city.isNotBlank() && state.isNotBlank())
                        "$city, $state"
                    else
                        city.ifBlank { state.ifBlank { "" } }

                    if (cityState.isNotEmpty()) {
                        leadPlace.text = cityState
                        leadPlace.visibility = View.VISIBLE
                    } else {
                        leadPlace.visibility = View.GONE
                    }

                    // Patterns.WEB_URL has to match the whole value, so text such as "see profile"
                    // hides the icon instead of opening a broken page.
                    if (!item.lin.isNullOrEmpty() && (Patterns.WEB_URL.matcher(item.lin!!)).matches()) {
                        // The value is copied to a local so that the click listener opens the URL
                        // from this load.
                        val value = item.lin!!
                        leadLinkedin.visibility = View.VISIBLE
                        leadLinkedin.setOnClickListener { openWebview(value) }
                    } else {
                        leadLinkedin.visibility = View.GONE
                    }

                    if (!item.twitter.isNullOrEmpty() && (Patterns.WEB_URL.matcher(item.twitter!!)).matches()) {
                        val value = item.twitter!!
                        leadTwitter.visibility = View.VISIBLE
                        leadTwitter.setOnClickListener { openWebview(value) }
                    } else {
                        leadTwitter.visibility = View.GONE
                    }

                    if (!item.web.isNullOrEmpty() && (Patterns.WEB_URL.matcher(item.web!!)).matches()) {
                        val value = item.web!!
                        leadPresentation.visibility = View.VISIBLE
                        leadPresentation.setOnClickListener { openWebview(value) }
                    } else {
                        leadPresentation.visibility = View.GONE
                    }

                    if (!item.bio.isNullOrEmpty()) {
                        leadBiographyDetail.visibility = View.VISIBLE
                        leadBiographyTitle.visibility = View.VISIBLE
                        // FROM_HTML_MODE_COMPACT exists only from API 24, and older devices use
                        // the one-argument form.
                        val bio: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(item.bio, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(item.bio)
                        }
                        leadBiographyDetail.text = bio
                    } else{
                        leadBiographyDetail.visibility = View.GONE
                        leadBiographyTitle.visibility = View.GONE
                    }

                    if (!item.notes.isNullOrEmpty()) {
                        leadNotes.visibility = View.VISIBLE
                        leadNotesDetail.visibility = View.VISIBLE
                        leadNotesDetail.text = item.notes
                        // savedNotes is set here so that the notes dialog opens with the stored
                        // text.
                        savedNotes = item.notes!!
                    } else {
                        leadNotesDetail.visibility = View.GONE
                        leadNotes.visibility = View.GONE
                    }

                    // Ribbon ids come from the stored app user whose accountID equals the lead's,
                    // as a comma-separated string. A lead with no accountID, no matching user or
                    // no ribbon ids gives an empty list.
                    val ribbonIds: List<String> = item.accountID?.let { accountID ->
                        val appUserRepository = AppUserRepository(applicationContext)
                        val params = QueryParams().apply { addCondition("accountID", accountID) }
                        val appUserDownload = appUserRepository.findFirst(params)

                        appUserDownload?.ribbonIDs?.split(",") ?: arrayListOf()
                    } ?: arrayListOf()

                    if (ribbonIds.isNotEmpty()) {
                        leadBannerLinearLayout.visibility = View.VISIBLE

                        // Each of the three configured ribbon groups is sorted by
                        // RibbonOrderComparator before they are joined.
                        val firstGroup = configInfo
                            .ribbonData
                            .firstGroup
                            .sortedWith(RibbonOrderComparator())

                        val thirdGroup = configInfo
                            .ribbonData
                            .thirdGroup
                            .sortedWith(RibbonOrderComparator())

                        val secondGroup = configInfo
                            .ribbonData
                            .secondGroup
                            .sortedWith(RibbonOrderComparator())

                        // Render order: first group, third group, then second group
                        val allRibbons: List<RibbonItem> = firstGroup + thirdGroup + secondGroup

                        // Tracks whether any configured ribbon matched, so that ids naming no
                        // configured ribbon still hide the banner row.
                        var hasAnyRibbon = false


                        if (allRibbons.isNotEmpty() && ribbonIds.isNotEmpty()) {
                            // Old ribbon images are removed so that a reload does not stack a
                            // second set.
                            leadBannerLinearLayout.removeAllViews()

                            for (ribbon in allRibbons) {
                                val ribbonID = ribbon.id
                                val imageURL = ribbon.imageUrl

                                // Each id that equals the ribbon's id adds one image. If the same
                                // id appears twice in the list, that ribbon is added twice. Spaces
                                // around an id are ignored, and a blank piece matches nothing.
                                for (id in ribbonIds) {
                                    if (id.trim().toIntOrNull() == ribbonID) {
                                        val ribbonImageView =
                                            layoutInflater.inflate(
                                                R.layout.app_user_ribbon,
                                                leadBannerLinearLayout,
                                                false
                                            ) as ImageView

                                        // The image view is inflated with the row as parent but
                                        // not attached, so the row's layout params apply, and it
                                        // is added explicitly after loading.
                                        Glide.with(this).load(imageURL).into(ribbonImageView)
                                        ribbonImageView.setPadding(0, 0, 0, 30)
                                        leadBannerLinearLayout.addView(ribbonImageView)
                                        hasAnyRibbon = true
                                    }
                                }
                            }
                        }

                        if (!hasAnyRibbon) {
                            leadBannerLinearLayout.visibility = View.GONE
                        }

                    } else {
                        leadBannerLinearLayout.visibility = View.GONE
                    }

                    // A null tags value hides the actions list. Non-null tags that the adapter
                    // turns into no actions hide it as well.
                    if (item.tags != null) {
                        val adapter = ActionsAdapter()
                        adapter.setActions(item.tags!!, true)
                        if (adapter.actions.isEmpty()) {
                            leadActions.visibility = View.GONE
                        } else {
                            leadActions.visibility = View.VISIBLE
                            // Actions here are read-only on this screen, and editing them goes
                            // through the actions screen.
                            adapter.setEditable(false)
                            adapter.setTextColor(resources.getColor(R.color.white, null))
                            // With 100 spans, the span sizes from ActionsSpanSizeLookup are
                            // measured against 100 columns for each row.
                            val gridLayoutManager = GridLayoutManager(this, 100)
                            gridLayoutManager.spanSizeLookup = ActionsSpanSizeLookup(adapter)
                            leadActions.setHasFixedSize(true)
                            leadActions.layoutManager = gridLayoutManager
                            leadActions.adapter = adapter
                        }
                    } else {
                        leadActions.visibility = View.GONE
                    }

                    // Registered only once for the same reason as the rating observer. A
                    // successful save shows notesInput and makes it savedNotes, so the next dialog
                    // opens with it.
                    if (!viewModel.notesResult.hasObservers()) viewModel.notesResult.observe(this) { result ->
                        when (result.state) {
                            Result.State.SUCCESS -> {
                                val success = result.data as Boolean?
                                val ok = success != null && success
                                // A save that reports success with empty notesInput changes
                                // nothing on screen, but the spinner is still hidden.
                                if (ok && notesInput.isNotEmpty()) {
                                    leadNotes.visibility = View.VISIBLE
                                    leadNotesDetail.visibility = View.VISIBLE
                                    leadNotesDetail.text = notesInput
                                    savedNotes = notesInput
                                }
                                hideProgress()
                            }
                            Result.State.ERROR -> {
                                hideProgress()
                                val error = result.error
                                showAlert("Alert", error?.message)
                            }
                            Result.State.LOADING -> showProgress()
                        }
                    }

                    val questions = data.questions
                    val answers = item.leadAnswerList

                    // Question views are rebuilt from scratch on every load, so earlier rows never
                    // pile up.
                    llQuestions.removeAllViews()

                    // The section appears only if some question has stored answers and at least
                    // one of them equals one of that question's answer titles. For example, a
                    // stored "Yes" matches a question offering "Yes" and "No", but a stored
                    // "Maybe" alone does not.
                    val hasMatchingAnswers = !questions.isNullOrEmpty() &&
                            !answers.isNullOrEmpty() &&
                            questions.any { question ->
                                val matchingAnswers = answersFor(question.id, answers)
                                matchingAnswers.isNotEmpty() &&
                                        !question.answers.isNullOrEmpty() &&
                                        question.answers!!.any { answer -> matchingAnswers.contains(answer.title) }
                            }

                    if (!questions.isNullOrEmpty() && hasMatchingAnswers) {
                        llQuestions.visibility = View.VISIBLE

                        // Section header
                        llQuestions.addView(
                            TextView(this).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                text = getString(R.string.questions)
                                setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
                                setTypeface(null, Typeface.BOLD)
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimension(R.dimen.medium_text)
                                )
                            }
                        )

                        // Once the section is shown, every question gets a title, including
                        // questions without stored answers, which show the title alone.
                        for (q in questions) {
                            llQuestions.addView(
                                TextView(this).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        topMargin = TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            18f,
                                            resources.displayMetrics
                                        ).toInt()
                                    }
                                    text = q.title
                                    setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
                                    setTypeface(null, Typeface.BOLD)
                                }
                            )

                            // Answers are shown as stored, not only those that match an answer
                            // title.
                            val selectedAnswers = answersFor(q.id, answers)
                            // Bullets appear only with two or more answers, so a single answer
                            // shows as plain text.
                            val shouldBullet = selectedAnswers.size > 1

                            for (a in selectedAnswers) {
                                llQuestions.addView(
                                    TextView(this).apply {
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            // Answers get a small 3dp top gap and a 15dp indent
                                            // under their question, while questions have an 18dp
                                            // gap above them.
                                            topMargin = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                3f,
                                                resources.displayMetrics
                                            ).toInt()
                                            leftMargin = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                15f,
                                                resources.displayMetrics
                                            ).toInt()
                                        }
                                        setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
                                        text = if (shouldBullet) {
                                            "\u2022 $a"
                                        } else {
                                            a
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        llQuestions.visibility = View.GONE
                    }
                }
                hideProgress()
            }
            Result.State.LOADING -> showProgress()
            Result.State.ERROR -> {
                hideProgress()
                val error = result.error
                showAlert("Alert", error?.message)
            }
        }
    }

    /**
     * Returns the answer texts of the first LeadAnswer whose questionId matches, so any later
     * entry for the same question is ignored. A null or empty list, or no match, gives a new empty
     * list.
     */
    private fun answersFor(questionId: Int, answers: List<LeadAnswer>?): ArrayList<String> {
        if (answers.isNullOrEmpty()) return arrayListOf()

        return answers.firstOrNull { it.questionId == questionId }?.answers
            ?: arrayListOf()
    }

    /**
     * These three overrides give the base activity this screen's factory, lifecycle owner and view
     * model store.
     */
    override fun provideViewModelFactory(): LeadViewModelFactory = viewModelFactory

    override fun provideLifecycleOwner(): LifecycleOwner = this

    override fun provideViewModelStoreOwner(): ViewModelStoreOwner = this

    /**
     * Creates the screen tracker and a banner requested with the "Home" placement.
     */
    override fun initTrackingAndBanner() {
        screenTracker = ScreenTracker.create(27, appInfo)
        screenTracker.track("")
        setBanner(BannerRequest(bannerLayout, bannerData, imageLoader, userSettings).build("Home"))
    }

    override fun hideProgress() {
        // The check skips touching the progress bar once the activity is finishing or destroyed,
        // since results can still arrive after that.
        if (!isDestroyed && !isFinishing) progressbar.visibility =
            View.INVISIBLE
    }

    override fun showProgress() {
        if (!isDestroyed && !isFinishing) progressbar.visibility =
            View.VISIBLE
    }

    /**
     * Always finishes with RESULT_OK and the same id it was started with, so the caller can
     * refresh that lead.
     */
    override fun onBackPressed() {
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        DebugLog.log("onBackPressed leadAccountId = $leadAccountId")
        val returnIntent = Intent().apply {
            putExtra("LeadAccountID", leadAccountId)
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Opens the notes dialog, prefilled with savedNotes and the cursor at the end of the text.
     * Save with text records notesInput and asks the view model to update. The notesResult
     * observer then shows the new text once the update succeeds.
     */
    @Subscribe
    fun onEvent(event: NotesEditEvent) {
        val notes = savedNotes
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_notes_edit, null)
        val notesEditText = dialogView.findViewById<EditText>(R.id.dialog_notes_edit_text)
        val notesCancelButton = dialogView.findViewById<TextView>(R.id.dialog_notes_cancel)
        val notesEditDate = dialogView.findViewById<TextView>(R.id.dialog_notes_date)
        val notesSaveButton = dialogView.findViewById<TextView>(R.id.dialog_notes_save)

        if (!notes.isNullOrEmpty()) {
            notesEditText.setText(notes)
            // Places the cursor at the end of the existing notes so typing continues them.
            notesEditText.setSelection(notesEditText.text.length)
        }

        builder.setView(dialogView)

        val alertDialog = builder.create()

        notesCancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        // This control only copies the current text into notesInput, without saving.
        notesEditDate.setOnClickListener {
            notesEditClick(notesEditText)
        }

        notesSaveButton.setOnClickListener {
            if (notesEditText.text.toString().isNotEmpty()) {
                val leadAccountId = intent.getStringExtra("LeadAccountID")
                notesInput = notesEditText.text.toString()
                // When the intent has no id, the dialog still closes, and nothing is sent.
                if (leadAccountId != null) {
                    viewModel.updateNotes(
                        leadAccountId,
                        notesEditText.text.toString()
                    )
                }
                alertDialog.dismiss()
            } else {
                // The dialog stays open so that the error is seen.
                notesEditText.error = "Please enter notes to update"
            }
        }
        // A transparent window background lets the inflated layout draw the dialog's own shape.
        alertDialog.window?.decorView?.background?.alpha = 0
        alertDialog.show()
        // The keyboard is requested after a short delay so that the dialog's window is showing and
        // the EditText can take input focus.
        notesEditText.requestFocus()
        notesEditText.postDelayed({
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(notesEditText, InputMethodManager.SHOW_FORCED)
        }, 100)
    }

    private fun notesEditClick(notesEditText: EditText) {
        notesInput = notesEditText.text.toString()
    }

    /**
     * This and the next two handlers open a child screen for the intent's lead id, and do nothing
     * when the intent has no id. The questions and edit screens share formLauncher, and both
     * launchers reload the profile on RESULT_OK.
     */
    @Subscribe
    fun onEvent(event: LeadQuestionsEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID") ?: return
        val intent = Intent(this@LeadProfileActivity, LeadQuestionsActivity::class.java)
        intent.putExtra("LeadAccountID", leadAccountId)
        formLauncher.launch(intent)
    }

    @Subscribe
    fun onEvent(event: LeadActionsEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID") ?: return
        val intent = Intent(this@LeadProfileActivity, LeadActionsActivity::class.java)
        intent.putExtra("LeadAccountID", leadAccountId)
        actionsLauncher.launch(intent)
    }

    @Subscribe
    fun onEvent(event: LeadEditEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID")
            ?: return
        val intent = Intent(this@LeadProfileActivity, LeadEditActivity::class.java)
        intent.putExtra("LeadAccountID", leadAccountId)
        formLauncher.launch(intent)
    }

    /**
     * Opens the engagement page in a web view only when there is a connected network and a loaded
     * lead with a non-empty id. Each other case shows the same network error alert.
     */
    @Subscribe
    fun onEvent(event: LeadEngagementEvent) {
        var error = false
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated but still reports whether a network is connected.
        @Suppress("DEPRECATION")
        val activeNetwork = cm.activeNetworkInfo

        @Suppress("DEPRECATION")
        if (activeNetwork != null && activeNetwork.isConnected) {

            // A profile not loaded yet, or a lead without an id, cannot build the engagement link,
            // so that case shows the same alert as having no network.
            error = !::leadProfileData.isInitialized || leadProfileData.lead?.id.isNullOrEmpty()

            if (!error) {

                val leadID = leadProfileData.lead?.id
                val eventID = leadProfileData.eventId
                val appID = leadProfileData.appId
                val accountID = leadProfileData.accountId

                // The four ids are joined with "|". A null value becomes the text "null", so a
                // missing eventId gives "id|null|app|account".
                val joinedIds = leadID + "|" + eventID + "|" + appID + "|" + accountID
                // Base64.DEFAULT wraps long output into lines and ends it with a newline, and that
                // output is inserted into the query as it is.
                val lfp = Base64.encodeToString(joinedIds.toByteArray(), Base64.DEFAULT)

                val newURL = String.format(
                    "%s/app/leadRetrieval/endpoints/Engagement.asp?lfp=%s",
                    "https://www.conference.example",
                    lfp
                )

                // The page opens in the searchable web view, with the extras this screen uses for
                // the engagement view and a non-login session.
                val intent = Intent(this, WebviewActivityWithSearch::class.java)
                intent.putExtra("webviewUrl", newURL)
                intent.putExtra("compasseOnlyExtra", true)
                intent.putExtra("isLogin", false)
                startActivity(intent)

            }
        } else {
            error = true
        }

        if (error) {
            showAlert(
                getString(R.string.network_error),
                getString(R.string.lead_engagement_error_string)
            )
        }
    }

    /**
     * Used by the LinkedIn, Twitter and web icons to open the given link inside the app's web
     * view.
     */
    private fun openWebview(url: String) {
        val intent = WebviewActivity.createIntent(this@LeadProfileActivity, url, true, false)
        startActivity(intent)
    }
}
