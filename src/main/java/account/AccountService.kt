package account

import com.jalvinex.ai.login.data.LoginDataSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point of the application component to the login data (LoginDataModule's binding).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AccountService {
    fun loginDataSource(): LoginDataSource
}
