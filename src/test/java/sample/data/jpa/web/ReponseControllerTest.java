/*
 * Calls the /RepCourte endpoints with query parameters and checks the saved entities through
 * ReponseDao, which reads the database the controllers write to.
 */
package sample.data.jpa.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import sample.data.jpa.metier.Choix;
import sample.data.jpa.metier.ReponseCourte;
import sample.data.jpa.service.ReponseDao;

class ReponseControllerTest extends WebTest {

    @Autowired
    ReponseDao rDao;

    @Test
    void createCourte() throws Exception {
        String reply = call(get("/RepCourte/createCourte"));
        assertThat(reply).matches("Quizz succesfully created with id = \\d+");
        // The id at the end of the reply is looked up to check which Reponse subtype was stored.
        assertThat(rDao.findById(idOf(reply))).get().isInstanceOf(ReponseCourte.class);
    }

    @Test
    void createChoix() throws Exception {
        String reply = call(get("/RepCourte/createChoix"));
        assertThat(reply).matches("Quizz succesfully created with id = \\d+");
        assertThat(rDao.findById(idOf(reply))).get().isInstanceOf(Choix.class);
    }

    @Test
    void addReponse() throws Exception {
        int id = idOf(call(get("/RepCourte/createCourte")));
        assertThat(call(get("/RepCourte/addReponse").param("id", "" + id).param("reponse", "Bonjour")))
                .isEqualTo("Réponse correcte \"Bonjour\" ajoutée " + id);
        // Markup in an answer comes back as it was, in a plain-text reply, even when HTML is
        // preferred.
        mvc.perform(get("/RepCourte/addReponse").param("id", "" + id).param("reponse", "<b>Salut</b>").accept(MediaType.TEXT_HTML, MediaType.ALL))
                .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN))
                .andExpect(content().string("Réponse correcte \"<b>Salut</b>\" ajoutée " + id));
        // Both answers are stored unchanged and in the order they were added.
        assertThat(rDao.findById(id).get().getReponses()).containsExactly("Bonjour", "<b>Salut</b>");
    }

    @Test
    void addReponseToUnknownIdIsReported() throws Exception {
        // An unknown id gives an error text with status 200, not a failed request.
        assertThat(call(get("/RepCourte/addReponse").param("id", "99999").param("reponse", "x")))
                .startsWith("Erreur lors de l'ajout de la réponse : ");
    }
}
